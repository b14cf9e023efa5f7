/*
 * Binds GuanyuActivity's title bar container by id and clears it on unbind.
 * GuanyuActivity.initView searches inside this container, so the binding must be in place before
 * initView runs.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class GuanyuActivity$$ViewBinder<T extends GuanyuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
  }

  @Override
  public void unbind(T target) {
    target.layout_title = null;
  }
}
