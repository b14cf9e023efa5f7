/*
 * Connects the views of the ad detail screen to the fields of a HuoquXqActivity. bind looks up
 * each view by resource id in the source, casts it to the field's declared type and stores it in
 * the target. unbind clears the same fields. The fields stay null until bind has run, so any code
 * that reads them must come after it. Every lookup is required, so a layout that lacks one of
 * these ids fails during bind rather than at first use.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class HuoquXqActivity$$ViewBinder<T extends HuoquXqActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id bianji is stored in the field shoucang. The description string names the
    // field, so a lookup error points at shoucang even though the id differs.
    view = finder.findRequiredView(source, R.id.bianji, "field 'shoucang'");
    target.shoucang = finder.castView(view, R.id.bianji, "field 'shoucang'");
    view = finder.findRequiredView(source, R.id.shopDesc, "field 'shopDesc'");
    target.shopDesc = finder.castView(view, R.id.shopDesc, "field 'shopDesc'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.words, "field 'words'");
    target.words = finder.castView(view, R.id.words, "field 'words'");
    view = finder.findRequiredView(source, R.id.pinyin, "field 'pinyin'");
    target.pinyin = finder.castView(view, R.id.pinyin, "field 'pinyin'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // chaoxie_btn and chaoxie_edit are the button and input the activity compares against the
    // words view before sending the copy request.
    view = finder.findRequiredView(source, R.id.chaoxie_btn, "field 'chaoxie_btn'");
    target.chaoxie_btn = finder.castView(view, R.id.chaoxie_btn, "field 'chaoxie_btn'");
    view = finder.findRequiredView(source, R.id.chaoxie_edit, "field 'chaoxie_edit'");
    target.chaoxie_edit = finder.castView(view, R.id.chaoxie_edit, "field 'chaoxie_edit'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.price1, "field 'price1'");
    target.price1 = finder.castView(view, R.id.price1, "field 'price1'");
    view = finder.findRequiredView(source, R.id.huodong_content, "field 'huodong_content'");
    target.huodong_content = finder.castView(view, R.id.huodong_content, "field 'huodong_content'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // huodong is the LinearLayout around the event content and time. The activity hides it when
    // the detail has no end time.
    view = finder.findRequiredView(source, R.id.huodong, "field 'huodong'");
    target.huodong = finder.castView(view, R.id.huodong, "field 'huodong'");
  }

  /**
   * Drops every view reference set in bind, so the target no longer holds its views. Each field
   * assigned in bind is cleared here, so a field added to one method must also be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.shoucang = null;
    target.shopDesc = null;
    target.shopName = null;
    target.telephone = null;
    target.address = null;
    target.words = null;
    target.pinyin = null;
    target.title = null;
    target.chaoxie_btn = null;
    target.chaoxie_edit = null;
    target.price = null;
    target.price1 = null;
    target.huodong_content = null;
    target.time = null;
    target.huodong = null;
  }
}
