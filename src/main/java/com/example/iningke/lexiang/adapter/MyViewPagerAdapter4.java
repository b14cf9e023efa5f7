/*
 * Pages through a list of image URLs in a pager shown inside a popup window. The constructor
 * builds one ImageView per URL up front, each as wide as the screen, tagged with its index and
 * listening for clicks. instantiateItem loads that URL into the prebuilt view and adds it;
 * destroyItem only removes it, so the same view instance is reused. Clicking any image dismisses
 * the popup.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalvirex.baseproject.utils.ImagLoaderUtils;
import com.dalvirex.baseproject.utils.ScreenUtils;

import java.util.LinkedList;

public class MyViewPagerAdapter4 extends PagerAdapter implements View.OnClickListener{
	/**
	 * Index i holds the view for imgUrls index i; filled only in the constructor.
	 */
	private LinkedList<ImageView> imgs = new LinkedList<>();
	private LinkedList<String> imgUrls;
	private Context context;
	private PopupWindow window;

	public MyViewPagerAdapter4(LinkedList<String> imageRess,Context mContext,PopupWindow window) {
		this.imgUrls = imageRess;
		this.context = mContext;
		this.window=window;
		if (imgUrls != null) {
			for (int i = 0; i < imgUrls.size(); i++) {
				ImageView image = new ImageView(mContext);
							ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
							// a freshly created view has no layout params yet
							if (layoutParams == null) {
								layoutParams = new ViewGroup.LayoutParams(0, 0);
								image.setLayoutParams(layoutParams);
							}
							layoutParams.width= ScreenUtils.getScreenWidth(mContext);
							// Height is five eighths of the screen width in integer math, so a
							// 1080 px wide screen gives 675.
							layoutParams.height= ScreenUtils.getScreenWidth(mContext) * 5 / 8;
							image.setOnClickListener(this);
							image.setTag(i);
				imgs.add(image);
			}
		}
	}

	@Override
	public int getCount() {
		return imgUrls != null ? imgUrls.size() : 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in imgs, so a later instantiateItem adds the same instance again.
		container.removeView(imgs.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The image is loaded again each time the page is instantiated.
		ImagLoaderUtils.showImage(imgUrls.get(position),imgs.get(position));
		container.addView(imgs.get(position));
		return imgs.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
