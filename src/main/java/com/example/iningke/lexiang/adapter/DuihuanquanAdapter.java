/*
 * Binds DuihuanquanVo records to rows from adapter_duihuanquan. Each row shows an end time, a
 * goods name, a points value, a code and an image loaded from the server. getView builds a row and
 * its holder only when no recycled row is offered; otherwise it takes the holder from the tag. All
 * four texts and the image are rebound on every call, since a recycled row still holds the
 * previous record's values.
 */
package com.example.iningke.lexiang.adapter;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.DuihuanquanVo;

import java.util.List;

public class DuihuanquanAdapter extends BaseAdapter {
    Context context;
    List<DuihuanquanVo>duihuanquanVos;
    public DuihuanquanAdapter(Context context, List<DuihuanquanVo> duihuanquanVos) {
        this.context = context;
        this.duihuanquanVos = duihuanquanVos;
    }

    @Override
    public int getCount() {
        return duihuanquanVos.size();
    }

    @Override
    public Object getItem(int position) {
        return duihuanquanVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;

        // Reuse depends only on convertView being non-null. Every row this adapter creates is
        // tagged with a ViewHoder, so the cast in the else branch holds as long as rows come from
        // this adapter.
        if (convertView==null){

            // With a null parent, the layout root's width and height attributes are not turned
            // into layout params; the list applies its own defaults.
            convertView = View.inflate(context, R.layout.adapter_duihuanquan,null);
            viewHoder = new ViewHoder();
            viewHoder.endtime = (TextView)convertView.findViewById(R.id.endtime);
            viewHoder.name = (TextView)convertView.findViewById(R.id.name);
            viewHoder.jifen = (TextView)convertView.findViewById(R.id.jifen);
            viewHoder.code = (TextView)convertView.findViewById(R.id.code);
            viewHoder.erweima = (ImageView)convertView.findViewById(R.id.erweima);

            convertView.setTag(viewHoder);
        }else{
            viewHoder = (ViewHoder)convertView.getTag();
        }

        // Each call reads the record at this position four times from the list; the texts are set
        // exactly as the getters return them.
        viewHoder.endtime.setText(duihuanquanVos.get(position).getEndtime());
        viewHoder.name.setText(duihuanquanVos.get(position).getGoodName());
        viewHoder.jifen.setText(duihuanquanVos.get(position).getJifen());
        viewHoder.code.setText(duihuanquanVos.get(position).getCode());
        // The stored path has no leading slash, so one is put between the server base and the
        // path. No placeholder or error image is set.
        Glide.with(context)
                .load(ServerUrl.BASE + "/"+duihuanquanVos.get(position).getErweima())
                .into(viewHoder.erweima);

        return convertView;
    }

    /**
     * Caches the five child views of one row so recycled rows skip findViewById.
     */
    class ViewHoder{
        TextView endtime;
        TextView name;
        TextView jifen;
        TextView code;
        ImageView erweima;
    }
}
