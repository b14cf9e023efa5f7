/*
 * Connects MyAccountActivity's annotated view fields to its layout through ButterKnife's Finder.
 * bind looks up each id in the given source and casts the view into the matching field, and unbind
 * sets each of those fields back to null. The field named in each message is the one assigned, and
 * it need not match the id name: username feeds nicheng, and photo feeds photos.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class MyAccountActivity$$ViewBinder<T extends MyAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, and the quoted text names
        // the field in that failure. castView then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
        target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
        view = finder.findRequiredView(source, R.id.touxiang, "field 'touxiang'");
        target.touxiang = finder.castView(view, R.id.touxiang, "field 'touxiang'");
        view = finder.findRequiredView(source, R.id.username, "field 'nicheng'");
        target.nicheng = finder.castView(view, R.id.username, "field 'nicheng'");
        view = finder.findRequiredView(source, R.id.shezhi3, "field 'xiugai_mima'");
        target.xiugai_mima = finder.castView(view, R.id.shezhi3, "field 'xiugai_mima'");
        view = finder.findRequiredView(source, R.id.shezhi4, "field 'phone'");
        target.phone = finder.castView(view, R.id.shezhi4, "field 'phone'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.phone_bd, "field 'phone_bd'");
        target.phone_bd = finder.castView(view, R.id.phone_bd, "field 'phone_bd'");
        view = finder.findRequiredView(source, R.id.photo, "field 'photos'");
        target.photos = finder.castView(view, R.id.photo, "field 'photos'");
    }

    /**
     * Clears the same eight fields that bind set. btnBack and titleTv are not bound here and are
     * left untouched.
     */
    @Override public void unbind(T target) {
        target.layout_title = null;
        target.touxiang = null;
        target.nicheng = null;
        target.xiugai_mima = null;
        target.phone = null;
        target.name = null;
        target.phone_bd = null;
        target.photos = null;
    }
}
