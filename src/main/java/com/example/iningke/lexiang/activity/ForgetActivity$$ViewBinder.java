/*
 * Binds ForgetActivity's three annotated fields to views. bind finds each required view by id in
 * source, casts it to the field's type and assigns it, and unbind nulls the same fields. The
 * activity reads huoqu, phone and yanzhengma in initData and onClick, so bind must run before
 * those.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.huoqu, "field 'huoqu'");
    target.huoqu = finder.castView(view, R.id.huoqu, "field 'huoqu'");
    view = finder.findRequiredView(source, R.id.yanzhengma, "field 'yanzhengma'");
    target.yanzhengma = finder.castView(view, R.id.yanzhengma, "field 'yanzhengma'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
  }

  @Override
  public void unbind(T target) {
    target.huoqu = null;
    target.yanzhengma = null;
    target.phone = null;
  }
}
