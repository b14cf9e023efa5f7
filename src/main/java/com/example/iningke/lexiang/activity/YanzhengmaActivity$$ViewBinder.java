/*
 * Binds and releases six view fields of YanzhengmaActivity. bind looks up each required view by
 * resource id within source and casts it into the field of the same name on target. unbind nulls
 * all six, so the activity stops referencing its views.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class YanzhengmaActivity$$ViewBinder<T extends YanzhengmaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.daojishi, "field 'daojishi'");
    target.daojishi = finder.castView(view, R.id.daojishi, "field 'daojishi'");
    view = finder.findRequiredView(source, R.id.yanzhengcode, "field 'yanzhengcode'");
    target.yanzhengcode = finder.castView(view, R.id.yanzhengcode, "field 'yanzhengcode'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    // gone is the view that YanzhengmaActivity hides when its resend countdown ends.
    view = finder.findRequiredView(source, R.id.gone, "field 'gone'");
    target.gone = finder.castView(view, R.id.gone, "field 'gone'");
  }

  /**
   * After these fields are cleared, bind must run again before the activity uses any of them.
   */
  @Override public void unbind(T target) {
    target.layout_title = null;
    target.next = null;
    target.daojishi = null;
    target.yanzhengcode = null;
    target.phone = null;
    target.gone = null;
  }
}
