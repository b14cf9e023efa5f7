/*
 * Binds a list of HomeListVo records to list rows. Each row shows an image, a title and a body
 * text. getView reuses a recycled row when it carries a holder tag; otherwise it inflates
 * adapter_dongtai_list and caches the child views in a holder stored as the row's tag. It then
 * fills every field from the record at that position. The list is kept by reference, so the
 * adapter always reads the caller's current contents.
 */
package com.example.iningke.lexiang.adapter;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.HomeListVo;

import java.util.List;

public class DongtaiAdapter extends BaseAdapter {

    Context context;
    List<HomeListVo>listVos;
    public DongtaiAdapter(Context context,
    List<HomeListVo>listVos) {
        this.context = context;
        this.listVos = listVos;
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
        // The id is simply the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        viewHodler holder;

        // A row is reused only if it is non-null and carries a tag; a null row or an untagged one
        // gets a freshly inflated row.
        if (convertView != null && convertView.getTag() != null) {
            holder = (viewHodler) convertView.getTag();
        } else {
            // Passing parent with attachToRoot false keeps the layout file's root params without
            // adding the row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_dongtai_list,
                    parent, false);
            holder = new viewHodler();

            holder.zuixin_img=(ImageView)convertView.findViewById(R.id.zuixin_img);
            holder.zuixin_title=(TextView)convertView.findViewById(R.id.zuixin_title);
            holder.zuixin_neirong=(TextView)convertView.findViewById(R.id.zuixin_neirong);
            holder.gone=(LinearLayout)convertView.findViewById(R.id.gone);

            convertView.setTag(holder);
        }
        // The URL is ServerUrl.BASE concatenated directly with the stored path. The same drawable
        // serves as placeholder and error image. Every field is rebound on each call because a
        // recycled row still shows its previous record.
        Glide.with(context).load(ServerUrl.BASE+listVos.get(position).getZuixin_img()).placeholder(R.mipmap.dongtai_b)
                .error(R.mipmap.dongtai_b)
                .into(holder.zuixin_img);
                holder.zuixin_title.setText(listVos.get(position).getZuixin_title());
                holder.zuixin_neirong.setText(listVos.get(position).getZuixin_neirong());




        return convertView;
    }

    /**
     * Caches the row's child views so binding a recycled row needs no further findViewById
     * lookups.
     */
    static class viewHodler{
        LinearLayout gone;
        ImageView zuixin_img;
        TextView zuixin_title;
        TextView zuixin_neirong;
    }

}
