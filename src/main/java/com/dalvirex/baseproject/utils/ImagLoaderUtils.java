package com.dalvirex.baseproject.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * @description描述: 图片加载 (Glide)
 */
public class ImagLoaderUtils {

    /**
     * 把 url 的图片加载到 imageView
     */
    public static void showImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
