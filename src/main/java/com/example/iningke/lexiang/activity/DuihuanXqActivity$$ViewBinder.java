/*
 * Binds three fields of a DuihuanXqActivity: bind looks up the required views name, img and jifen
 * in the source and casts each into its field.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class DuihuanXqActivity$$ViewBinder<T extends DuihuanXqActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
    target.jifen = finder.castView(view, R.id.jifen, "field 'jifen'");
  }

  /**
   * Clears the same three fields that bind set, so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.img = null;
    target.jifen = null;
  }
}
