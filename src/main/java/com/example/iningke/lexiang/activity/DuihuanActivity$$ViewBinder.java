/*
 * Binds the cofeCoin TextView of a DuihuanActivity: bind finds the required view with id cofeCoin
 * in the source and casts it into the field, and unbind sets that field back to null.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class DuihuanActivity$$ViewBinder<T extends DuihuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cofeCoin, "field 'cofeCoin'");
    target.cofeCoin = finder.castView(view, R.id.cofeCoin, "field 'cofeCoin'");
  }

  @Override public void unbind(T target) {
    target.cofeCoin = null;
  }
}
