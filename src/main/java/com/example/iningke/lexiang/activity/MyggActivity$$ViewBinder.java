/*
 * Binds MyggActivity's list view (id swListview2) and title bar layout from a layout source with
 * ButterKnife, both as required views cast to their field types; unbind sets both fields back to
 * null.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class MyggActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.MyggActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swListview2, "field 'listView'");
    target.listView = finder.castView(view, R.id.swListview2, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.layout_title = null;
  }
}
