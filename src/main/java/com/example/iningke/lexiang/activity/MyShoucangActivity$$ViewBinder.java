/*
 * Fills MyShoucangActivity's seven view fields from a layout source with ButterKnife and nulls
 * them on unbind. Each lookup is required and the found view is cast to the field's declared type,
 * so the layout needs all seven ids with matching widget types.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class MyShoucangActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.MyShoucangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.sc_rg, "field 'sc_rg'");
    target.sc_rg = finder.castView(view, R.id.sc_rg, "field 'sc_rg'");
    // The id listview feeds the field named listView; the quoted description follows the field
    // name, not the id.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.sc_xinxi, "field 'sc_xinxi'");
    target.sc_xinxi = finder.castView(view, R.id.sc_xinxi, "field 'sc_xinxi'");
    view = finder.findRequiredView(source, R.id.sc_gg, "field 'sc_gg'");
    target.sc_gg = finder.castView(view, R.id.sc_gg, "field 'sc_gg'");
    view = finder.findRequiredView(source, R.id.pullto, "field 'pullto'");
    target.pullto = finder.castView(view, R.id.pullto, "field 'pullto'");
  }

  /**
   * Clears exactly the fields bind set, so the target holds no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleTv = null;
    target.sc_rg = null;
    target.listView = null;
    target.sc_xinxi = null;
    target.sc_gg = null;
    target.pullto = null;
  }
}
