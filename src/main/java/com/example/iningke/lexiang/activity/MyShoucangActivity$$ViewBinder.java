package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Binds all seven fields directly by id. findRequiredView fails on a missing id and castView fails
 * on a wrong view type.
 */
public class MyShoucangActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.MyShoucangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (ImageView) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.sc_rg, "field 'sc_rg'");
    target.sc_rg = (RadioGroup) finder.castView(view, R.id.sc_rg, "field 'sc_rg'");
    // Field listView is bound from id listview; the quoted text only names the field in error
    // messages.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (scrollviewListview) finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.sc_xinxi, "field 'sc_xinxi'");
    target.sc_xinxi = (RadioButton) finder.castView(view, R.id.sc_xinxi, "field 'sc_xinxi'");
    view = finder.findRequiredView(source, R.id.sc_gg, "field 'sc_gg'");
    target.sc_gg = (RadioButton) finder.castView(view, R.id.sc_gg, "field 'sc_gg'");
    view = finder.findRequiredView(source, R.id.pullto, "field 'pullto'");
    target.pullto = (PullToRefreshScrollView) finder.castView(view, R.id.pullto, "field 'pullto'");
  }

  /**
   * After unbind these fields are null, so callbacks that still arrive cannot use these views.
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
