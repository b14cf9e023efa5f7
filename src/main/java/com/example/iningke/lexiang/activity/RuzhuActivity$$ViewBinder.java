/*
 * Binds and releases four view fields of RuzhuActivity. bind looks up each required view by its
 * resource id in source and casts it into the matching field of target. unbind sets the same four
 * fields back to null, so the activity no longer holds those views.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class RuzhuActivity$$ViewBinder<T extends RuzhuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is given a label naming the field, so ButterKnife can report a view missing from
    // the layout by that name.
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.ruzhu_btn, "field 'ruzhu_btn'");
    target.ruzhu_btn = finder.castView(view, R.id.ruzhu_btn, "field 'ruzhu_btn'");
  }

  @Override public void unbind(T target) {
    target.shopName = null;
    target.telephone = null;
    target.address = null;
    target.ruzhu_btn = null;
  }
}
