/*
 * Binds ForgetNextActivity's two password fields and its confirm button. bind looks up each
 * required view by id, casts it to the field type and stores it, and unbind clears all three.
 * initData sets a click listener on queding, so binding must already be done when it runs.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class ForgetNextActivity$$ViewBinder<T extends ForgetNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pass1, "field 'pass1'");
    target.pass1 = finder.castView(view, R.id.pass1, "field 'pass1'");
    view = finder.findRequiredView(source, R.id.pass2, "field 'pass2'");
    target.pass2 = finder.castView(view, R.id.pass2, "field 'pass2'");
    // Here the field name and the view id differ: queding is the view with id forget_next.
    view = finder.findRequiredView(source, R.id.forget_next, "field 'queding'");
    target.queding = finder.castView(view, R.id.forget_next, "field 'queding'");
  }

  @Override
  public void unbind(T target) {
    target.pass1 = null;
    target.pass2 = null;
    target.queding = null;
  }
}
