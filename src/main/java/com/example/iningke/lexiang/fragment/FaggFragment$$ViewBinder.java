/*
 * Binds FaggFragment's start and end date rows and their two date text views in bind, and clears
 * the same four fields in unbind.
 */
package com.example.iningke.lexiang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class FaggFragment$$ViewBinder<T extends FaggFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id fails binding, and the quoted field name is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.rt_birthday, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.rt_birthday, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.rt_birthday2, "field 'stopTime'");
    target.stopTime = finder.castView(view, R.id.rt_birthday2, "field 'stopTime'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.tv_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.tv_birthday2, "field 'tv_birthday2'");
    target.tv_birthday2 = finder.castView(view, R.id.tv_birthday2, "field 'tv_birthday2'");
  }

  /**
   * Nulling all four fields leaves the fragment holding none of the bound views after unbinding.
   */
  @Override public void unbind(T target) {
    target.startTime = null;
    target.stopTime = null;
    target.tv_birthday = null;
    target.tv_birthday2 = null;
  }
}
