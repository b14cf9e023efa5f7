/*
 * Binds two fields of a DuihuanquanActivity: bind finds the required views listview and
 * layout_title in the source and casts them into listView and layout_title, and unbind sets both
 * to null. initView reads layout_title, so binding has to happen before it.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class DuihuanquanActivity$$ViewBinder<T extends DuihuanquanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.layout_title = null;
  }
}
