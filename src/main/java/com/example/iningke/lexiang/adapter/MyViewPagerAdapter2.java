/*
 * Pages through pre-built ImageViews for a ViewPager, with imgUrls, imgs and Uid as index-aligned
 * lists. imgs and Uid must cover every index of imgUrls. instantiateItem loads the image into the
 * view at that index, scales it with CENTER_CROP, and sets a click that opens DongtaiXqActivity
 * with that index's uid. The view is then added to the container. destroyItem removes it, while
 * imgs keeps it so it can be added back later.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.iningke.lexiang.activity.DongtaiXqActivity;
import com.dalvirex.baseproject.utils.ImagLoaderUtils;

import java.util.LinkedList;
import java.util.List;

public class MyViewPagerAdapter2 extends PagerAdapter {

    private LinkedList<String> imgUrls;
    private LinkedList<ImageView> imgs;
    private Context context;
    private List<String> Uid;

    public MyViewPagerAdapter2(LinkedList<String> imgUrls,
                               LinkedList<ImageView> imgs, Context context, List<String> Uid) {
        this.imgUrls = imgUrls;
        this.imgs = imgs;
        this.context = context;
        this.Uid = Uid;
    }

    @Override
    public int getCount() {
        // No URL list means no pages.
        return imgUrls != null ? imgUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The ImageView returned by instantiateItem serves as its own page key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal from the container only; the view remains in imgs.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The image is reloaded into the same view whenever the page is instantiated again.
        ImagLoaderUtils.showImage(imgUrls.get(position), imgs.get(position));
        imgs.get(position).setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgs.get(position).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DongtaiXqActivity.class);
                // The final position ties each click to the uid at that page's index; only this
                // one extra is sent.
                intent.putExtra("uid", Uid.get(position));
                context.startActivity(intent);

            }
        });
        // Adding works only after destroyItem has detached the view, since a view with a parent
        // cannot be added again.
        container.addView(imgs.get(position));
        return imgs.get(position);
    }

}
