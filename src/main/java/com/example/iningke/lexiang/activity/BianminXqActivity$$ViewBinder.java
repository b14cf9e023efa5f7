/*
 * Binds the detail screen's views to the fields of a BianminXqActivity and clears those fields
 * again. bind looks up each resource id in source with findRequiredView, which throws when no view
 * has that id, and castView casts the result to the field's declared type. unbind sets to null
 * every field that bind assigned.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class BianminXqActivity$$ViewBinder<T extends BianminXqActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings only name the field in the error message of a failed lookup or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    // The view with id bianji goes into the field shoucang, and the message names that field, not
    // the id.
    view = finder.findRequiredView(source, R.id.bianji, "field 'shoucang'");
    target.shoucang = finder.castView(view, R.id.bianji, "field 'shoucang'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.dadianhua, "field 'dadianhua'");
    target.dadianhua = finder.castView(view, R.id.dadianhua, "field 'dadianhua'");
  }

  /**
   * Clears the same nine fields that bind assigns, so the views are no longer held through the
   * activity after unbinding.
   */
  @Override public void unbind(T target) {
    target.layout_title = null;
    target.btnBack = null;
    target.titleTv = null;
    target.shoucang = null;
    target.title = null;
    target.telephone = null;
    target.address = null;
    target.content = null;
    target.dadianhua = null;
  }
}
