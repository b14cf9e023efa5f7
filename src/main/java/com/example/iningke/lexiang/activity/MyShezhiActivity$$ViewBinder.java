/*
 * Copies views from a layout source into MyShezhiActivity's fields with ButterKnife and clears
 * them again. bind looks up shezhi1, shezhi2, layout_title and signout and casts each one to its
 * field's type, and unbind sets those four fields back to null.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class MyShezhiActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.MyShezhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted field description if the id is
    // absent from source, so all four views must exist in the layout.
    view = finder.findRequiredView(source, R.id.shezhi1, "field 'shezhi1'");
    target.shezhi1 = finder.castView(view, R.id.shezhi1, "field 'shezhi1'");
    view = finder.findRequiredView(source, R.id.shezhi2, "field 'shezhi2'");
    target.shezhi2 = finder.castView(view, R.id.shezhi2, "field 'shezhi2'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.signout, "field 'signout'");
    target.signout = finder.castView(view, R.id.signout, "field 'signout'");
  }

  @Override public void unbind(T target) {
    target.shezhi1 = null;
    target.shezhi2 = null;
    target.layout_title = null;
    target.signout = null;
  }
}
