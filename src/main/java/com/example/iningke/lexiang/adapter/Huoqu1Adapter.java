/*
 * Shows HuoquListVo records as banner rows from adapter_huoqu1_banner. Each banner image is one
 * third as tall as the screen is wide and loaded from the server through Glide. A TextView in the
 * row is hidden for the first position and shown for all others. Rows are reused through a holder
 * kept in the view tag.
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
import com.example.iningke.lexiang.vo.HuoquListVo;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.List;

public class Huoqu1Adapter extends BaseAdapter {
    Context context;
    List<HuoquListVo>huoquListVos;

    public Huoqu1Adapter(Context context, List<HuoquListVo> huoquListVos) {
        this.context = context;
        this.huoquListVos = huoquListVos;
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

        // Reuse needs both a recycled row and its tag; otherwise a new row and holder are
        // inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (viewHodler) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_huoqu1_banner,
                    parent, false);
            holder = new viewHodler();

            holder.huoqu_banner=(ImageView)convertView.findViewById(R.id.huoqu_banner);
            holder.gone=(TextView)convertView.findViewById(R.id.gone);
            convertView.setTag(holder);
        }

        // The screen width is queried on every bind. The height is width * 1 / 3 in integer math:
        // 1080 gives 360, and 1000 gives 333.
        int displayWidth = UIUtils.getDisplayWidth(context);
        ViewGroup.LayoutParams layoutParams = holder.huoqu_banner.getLayoutParams();
        layoutParams.height =displayWidth * 1 / 3;
        holder.huoqu_banner.setLayoutParams(layoutParams);
        // The image path is appended directly to ServerUrl.BASE. default_gg is shown while loading
        // and if the load fails.
        Glide.with(context).load(ServerUrl.BASE+huoquListVos.get(position).getImageUrl()).placeholder(R.mipmap.default_gg)
                .error(R.mipmap.default_gg)
                .into(holder.huoqu_banner);
        // Visibility is set in both branches, so a row moving between positions always ends up in
        // the right state.
        if(position==0){
            holder.gone.setVisibility(View.GONE);
        }else{
            // recycled rows may come from position 0
            holder.gone.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Holds the banner image and the text view whose visibility depends on position.
     */
    static class viewHodler{
        ImageView huoqu_banner;
        TextView gone;
    }
}
