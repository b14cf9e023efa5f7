/*
 * Binds the detail screen's sixteen layout views to the matching fields of MyxinxixqActivity, and
 * clears them again. bind looks each id up in the given source through the Finder and casts the
 * view to the type of the field that receives it. unbind sets the same sixteen fields back to
 * null. Each field bound in bind has its own line in unbind, so a field added to one method needs
 * a line in the other.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class MyxinxixqActivity$$ViewBinder<T extends MyxinxixqActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails when the id is missing from the source, and its
   * message names the field given in the string. castView then converts the view to the field's
   * declared type, so the field type and the layout widget must agree.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar container is bound as a whole. The activity looks up its title text and back
    // button inside it, because those two have no bindings of their own.
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.baocun, "field 'baocun'");
    target.baocun = finder.castView(view, R.id.baocun, "field 'baocun'");
    view = finder.findRequiredView(source, R.id.shanchu, "field 'shanchu'");
    target.shanchu = finder.castView(view, R.id.shanchu, "field 'shanchu'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.reason1, "field 'reason1'");
    target.reason1 = finder.castView(view, R.id.reason1, "field 'reason1'");
    view = finder.findRequiredView(source, R.id.linear_address, "field 'linear_address'");
    target.linear_address = finder.castView(view, R.id.linear_address, "field 'linear_address'");
    view = finder.findRequiredView(source, R.id.fabu_address, "field 'fabu_address'");
    target.fabu_address = finder.castView(view, R.id.fabu_address, "field 'fabu_address'");
    view = finder.findRequiredView(source, R.id.hangye_tanchu, "field 'hangye_tanchu'");
    target.hangye_tanchu = finder.castView(view, R.id.hangye_tanchu, "field 'hangye_tanchu'");
    view = finder.findRequiredView(source, R.id.hangye, "field 'hangye'");
    target.hangye = finder.castView(view, R.id.hangye, "field 'hangye'");
    view = finder.findRequiredView(source, R.id.picture1, "field 'picture1'");
    target.picture1 = finder.castView(view, R.id.picture1, "field 'picture1'");
    view = finder.findRequiredView(source, R.id.picture2, "field 'picture2'");
    target.picture2 = finder.castView(view, R.id.picture2, "field 'picture2'");
    view = finder.findRequiredView(source, R.id.picture3, "field 'picture3'");
    target.picture3 = finder.castView(view, R.id.picture3, "field 'picture3'");
  }

  /**
   * unbind drops the activity's references to the bound views by nulling each field. It does
   * nothing to the views themselves.
   */
  @Override public void unbind(T target) {
    target.layout_title = null;
    target.title = null;
    target.address = null;
    target.content = null;
    target.telephone = null;
    target.baocun = null;
    target.shanchu = null;
    target.reason = null;
    target.reason1 = null;
    target.linear_address = null;
    target.fabu_address = null;
    target.hangye_tanchu = null;
    target.hangye = null;
    target.picture1 = null;
    target.picture2 = null;
    target.picture3 = null;
  }
}
