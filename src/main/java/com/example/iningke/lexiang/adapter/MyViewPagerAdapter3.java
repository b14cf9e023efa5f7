/*
 * Supplies a ViewPager with one ImageView page per image URL, loading each image when its page is
 * created and removing the view when the pager discards it.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvirex.baseproject.utils.ImagLoaderUtils;

import java.util.LinkedList;

/**
 * 详情页轮播：每个地址一页 ImageView。地址表可在建好适配器后再填（详情返回后才 setAdapter），
 * 所以页面在 instantiateItem 时才建。
 */
public class MyViewPagerAdapter3 extends PagerAdapter {

    private LinkedList<String> imgUrls;
    private Context context;

    public MyViewPagerAdapter3(LinkedList<String> imgUrls, Context context) {
        this.imgUrls = imgUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imgUrls != null ? imgUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is made on every call, and pages are not kept after destroyItem.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImagLoaderUtils.showImage(imgUrls.get(position), image);
        container.addView(image);
        return image;
    }
}
