/*
 * Copies views from a layout source into a FaxinxiFragment's fields and clears those fields again.
 * bind looks up each id, casts the view to the field's type and assigns it. unbind sets the same
 * five fields back to null, so the fragment can use these fields only between the two calls.
 */
package com.example.iningke.lexiang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class FaxinxiFragment$$ViewBinder<T extends com.example.iningke.lexiang.fragment.FaxinxiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without any of these five ids fails inside bind instead
    // of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.linear_address, "field 'linear_address'");
    target.linear_address = finder.castView(view, R.id.linear_address, "field 'linear_address'");
    view = finder.findRequiredView(source, R.id.fabu_address, "field 'fabu_address'");
    target.fabu_address = finder.castView(view, R.id.fabu_address, "field 'fabu_address'");
    view = finder.findRequiredView(source, R.id.picture1, "field 'picture1'");
    target.picture1 = finder.castView(view, R.id.picture1, "field 'picture1'");
    view = finder.findRequiredView(source, R.id.picture2, "field 'picture2'");
    target.picture2 = finder.castView(view, R.id.picture2, "field 'picture2'");
    view = finder.findRequiredView(source, R.id.picture3, "field 'picture3'");
    target.picture3 = finder.castView(view, R.id.picture3, "field 'picture3'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment stops holding these views.
   */
  @Override public void unbind(T target) {
    target.linear_address = null;
    target.fabu_address = null;
    target.picture1 = null;
    target.picture2 = null;
    target.picture3 = null;
  }
}
