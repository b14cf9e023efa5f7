/*
 * Pages through a set of pre-built ImageViews for a ViewPager. imgUrls, imgs and Uid are parallel
 * lists, so imgs and Uid must hold an entry for every index of imgUrls. instantiateItem loads the
 * URL into the ImageView at that index, stretches it with FIT_XY, and attaches a click that opens
 * HuoquXqActivity with that index's uid. It then adds the view to the container. destroyItem
 * removes the view, which stays in imgs and is added again when the page returns.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.dalvirex.baseproject.utils.ImagLoaderUtils;

import java.util.LinkedList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private LinkedList<String> imgUrls;
    private LinkedList<ImageView> imgs;
    private Context context;
    private List<String> Uid;

    public MyViewPagerAdapter(LinkedList<String> imgUrls,
                              LinkedList<ImageView> imgs, Context context, List<String> Uid) {
        this.imgUrls = imgUrls;
        this.imgs = imgs;
        this.context = context;
        this.Uid = Uid;
    }

    @Override
    public int getCount() {
        // A null URL list yields zero pages rather than an exception.
        return imgUrls != null ? imgUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed from the container but kept in imgs for later reuse.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The image is loaded again each time the page is instantiated, into the same ImageView.
        ImagLoaderUtils.showImage(imgUrls.get(position), imgs.get(position));
        imgs.get(position).setScaleType(ImageView.ScaleType.FIT_XY);
        imgs.get(position).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HuoquXqActivity.class);
                // position is captured as final, so each click sends the Uid entry of the page it
                // belongs to. A second extra, "lunbo", is added with the same value as its key.
                intent.putExtra("uid", Uid.get(position));
                intent.putExtra("lunbo", "lunbo");
                context.startActivity(intent);

            }
        });
        // A view that still has a parent cannot be added again, so this relies on destroyItem
        // having removed it first.
        container.addView(imgs.get(position));
        return imgs.get(position);
    }

}
