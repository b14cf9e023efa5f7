/*
 * Binds HuoquListVo records to banner rows from adapter_huoqu_banner, each holding one rounded
 * image. The caller supplies the display width at construction. Each banner's height is one third
 * of that width. On every bind, getView resizes the image, loads it from the server through Glide
 * and logs the requested URL.
 */
package com.example.iningke.lexiang.adapter;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.view.RoundImageView;
import com.example.iningke.lexiang.vo.HuoquListVo;

import java.util.List;

public class HuoquAdapter extends BaseAdapter {
    Context context;
    List<HuoquListVo>huoquListVos;
    /**
     * Width supplied by the caller instead of measured here; only the banner height is derived
     * from it.
     */
    int displayWidth;

    public HuoquAdapter(Context context, List<HuoquListVo> huoquListVos,int displayWidth) {
        this.context = context;
        this.huoquListVos = huoquListVos;
        this.displayWidth=displayWidth;
    }

    @Override
    public int getCount() {
        return huoquListVos.size();
    }

    @Override
    public Object getItem(int position) {
        return huoquListVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHodler holder;

        // A tagged recycled row is reused; anything else gets a new row and holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (viewHodler) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_huoqu_banner,
                    parent, false);
            holder = new viewHodler();

            holder.huoqu_banner=(RoundImageView)convertView.findViewById(R.id.huoqu_banner);

            convertView.setTag(holder);
        }

        // The height uses integer math, width * 1 / 3, so 720 gives 240 and 1000 gives 333. The
        // width keeps its layout value.
        ViewGroup.LayoutParams layoutParams = holder.huoqu_banner.getLayoutParams();
        layoutParams.height =displayWidth * 1 / 3;
        holder.huoqu_banner.setLayoutParams(layoutParams);
        Glide.with(context).load(ServerUrl.BASE+huoquListVos.get(position).getImageUrl()).placeholder(R.mipmap.default_gg)
                .error(R.mipmap.default_gg)
                .into(holder.huoqu_banner);
        // Logs the full image URL at info level under the tag "post" on every bind.
        Log.i("post",ServerUrl.BASE+huoquListVos.get(position).getImageUrl());
        return convertView;
    }
    /**
     * Holds the single rounded banner image of a row.
     */
    static class viewHodler{
        RoundImageView huoqu_banner;
    }
}
