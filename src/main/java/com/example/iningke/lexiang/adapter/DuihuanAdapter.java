/*
 * Binds DuihuanVo records to rows showing an image, a name and a points value. The row image is
 * sized from the screen width, which is read once when the adapter is built. getView reuses a
 * tagged row or inflates adapter_duihuan, resizes the image, then loads it through Glide and sets
 * both texts. Sizing happens on every bind, so recycled and new rows come out the same.
 */
package com.example.iningke.lexiang.adapter;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.DuihuanVo;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.List;

public class DuihuanAdapter extends BaseAdapter {

    private Context context;
    private List<DuihuanVo>duihuanlist;
    /**
     * Screen width captured in the constructor. Image sizes follow the width at that moment, not
     * any later change.
     */
    int displayWidth;
    public DuihuanAdapter(Context context, List<DuihuanVo> duihuanlist) {
        this.context = context;
        this.duihuanlist = duihuanlist;
        displayWidth = UIUtils.getDisplayWidth(context);
    }

    @Override
    public int getCount() {
        return duihuanlist.size();
    }

    @Override
    public Object getItem(int position) {
        return duihuanlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Reuse requires both a recycled row and its holder tag; otherwise a new row and holder
        // are built.
        if (convertView != null && convertView.getTag() != null)
        {
            holder = (ViewHolder)convertView.getTag();
        }
        else
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_duihuan, parent, false);
            holder.duihuanImage = (ImageView) convertView.findViewById(R.id.duihuantu);
            holder.name = (TextView) convertView.findViewById(R.id.duihaunName);
            holder.jifen = (TextView) convertView.findViewById(R.id.jifen);
            convertView.setTag(holder);
        }
        // The existing params object is changed in place, then set again so the view requests a
        // new layout. For a width of 1080: width is 1080 * 46.8 / 100 = 505.44, truncated to 505.
        // Height is 1080 * 42 / 100 in integer math, which gives 453.
        ViewGroup.LayoutParams layoutParams = holder.duihuanImage.getLayoutParams();
        layoutParams.width = (int) (displayWidth *46.8/100) ;
        layoutParams.height =displayWidth *42/100;
        holder.duihuanImage.setLayoutParams(layoutParams);

        // The image URL is ServerUrl.BASE joined directly to the record's path, with default_dh
        // shown while loading and on failure.
        Glide.with(context).load(ServerUrl.BASE+duihuanlist.get(position).getImg()).placeholder(R.mipmap.default_dh)
                .error(R.mipmap.default_dh)
                .into(holder.duihuanImage);

        holder.name.setText(duihuanlist.get(position).getName());
        // Concatenating with "" turns the value into a String, so setText shows it as text rather
        // than treating a bare int as a resource id.
        holder.jifen.setText(duihuanlist.get(position).getJifen() + "");

        return convertView;
    }

    /**
     * Holds the image and two text views of one row, stored as the row's tag.
     */
    private class ViewHolder {
        private ImageView duihuanImage;
        private TextView name;
        private TextView jifen;
    }
}
