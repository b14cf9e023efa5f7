/*
 * Binds HomeListVo records to rows from adapter_home_list. Each row shows a rounded image, a
 * title, a body text and a time. getView reuses a tagged row or inflates a new one with its
 * holder, then loads the image through Glide and sets all three texts from the record at that
 * position. The type given to the constructor is stored and checked in getView.
 */
package com.example.iningke.lexiang.adapter;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.view.RoundImageView;
import com.example.iningke.lexiang.vo.HomeListVo;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {
    Context context;
    List<HomeListVo> listVos;
    /**
     * Mode value passed in by the caller and kept for the adapter's lifetime.
     */
    int type;

    public HomeListAdapter(Context context, List<HomeListVo> listVos,int type) {
        this.context = context;
        this.listVos = listVos;
        this.type=type;
    }

    @Override
    public int getCount() {
        return listVos.size();
    }

    @Override
    public Object getItem(int position) {
        return listVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        viewHodler holder;

        // A row is reused only when it is non-null and tagged; otherwise a new row and holder are
        // created.
        if (convertView != null && convertView.getTag() != null) {
            holder = (viewHodler) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_list,
                    parent, false);
            holder = new viewHodler();

            holder.zuixin_img=(RoundImageView)convertView.findViewById(R.id.zuixin_img);

            holder.zuixin_title=(TextView)convertView.findViewById(R.id.zuixin_title);
            holder.zuixin_neirong=(TextView)convertView.findViewById(R.id.zuixin_neirong);
            holder.zuixin_time=(TextView)convertView.findViewById(R.id.zuixin_time);
            holder.gone=(LinearLayout)convertView.findViewById(R.id.gone);



            convertView.setTag(holder);
        }

        // The URL is ServerUrl.BASE concatenated directly with the path, so any separating slash
        // must come from the stored path. No placeholder or error image is set, unlike the other
        // list adapters.
        Glide.with(context)
                .load(ServerUrl.BASE+listVos.get(position).getZuixin_img())
                .into(holder.zuixin_img);

        // The time, body and title are all reset on each bind because recycled rows keep their old
        // text.
        holder.zuixin_time.setText(listVos.get(position).getTime());
        holder.zuixin_neirong.setText(listVos.get(position).getZuixin_neirong());
        holder.zuixin_title.setText(listVos.get(position).getZuixin_title());


        if (type==1){

        }else {

        }

        return convertView;
    }

    /**
     * Caches the row's rounded image, three texts and the gone layout.
     */
    static class viewHodler{
        LinearLayout gone;
        RoundImageView zuixin_img;
        TextView zuixin_title;
        TextView zuixin_neirong;
        TextView zuixin_time;
    }
}
