/*
 * Binds the phone-binding screen's views to the fields of a BindingActivity and sets them back to
 * null in unbind. Each id is found with findRequiredView, which throws when it is absent. The view
 * with id code goes into the field code_edit.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

/**
 * The quoted strings only name the field in the error message of a failed lookup or cast.
 */
public class BindingActivity$$ViewBinder<T extends BindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.huoqu_btn, "field 'huoqu_btn'");
    target.huoqu_btn = finder.castView(view, R.id.huoqu_btn, "field 'huoqu_btn'");
    view = finder.findRequiredView(source, R.id.queding, "field 'queding'");
    target.queding = finder.castView(view, R.id.queding, "field 'queding'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.code, "field 'code_edit'");
    target.code_edit = finder.castView(view, R.id.code, "field 'code_edit'");
  }

  @Override public void unbind(T target) {
    target.layout_title = null;
    target.huoqu_btn = null;
    target.queding = null;
    target.phone = null;
    target.code_edit = null;
  }
}
