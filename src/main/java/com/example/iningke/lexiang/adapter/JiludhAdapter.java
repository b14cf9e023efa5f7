/*
 * Binds JiludhVo records to rows from adapter_jiludh. Each row shows an image, a points value, a
 * goods name and time texts. The constructor's type picks which of two layout sections is visible;
 * type 2 shows linear2 and hides linear1. getView builds a row and holder only when no recycled
 * row is given, then rebinds the image and texts from the record at that position.
 */
package com.example.iningke.lexiang.adapter;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.JiludhVo;

import java.util.List;

public class JiludhAdapter extends BaseAdapter {
    Context context;
    List<JiludhVo>jiludhVos;
    /**
     * Fixed when the adapter is built. Every row therefore gets the same section choice, whichever
     * row is recycled.
     */
    int type;

    public JiludhAdapter(Context context, List<JiludhVo>jiludhVos,int type) {
        this.context = context;
        this.jiludhVos = jiludhVos;
        this.type=type;
    }

    @Override
    public int getCount() {
        return jiludhVos.size();
    }

    @Override
    public Object getItem(int position) {
        return jiludhVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoder viewHoder;
        // Reuse depends only on convertView being non-null. Rows made here always carry a
        // ViewHoder tag.
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own size attributes are not applied
            // as layout params.
            convertView = View.inflate(context, R.layout.adapter_jiludh, null);
            viewHoder = new ViewHoder();

            viewHoder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHoder.time = (TextView) convertView.findViewById(R.id.time);
            viewHoder.jifen = (TextView) convertView.findViewById(R.id.jifen);
            viewHoder.title = (TextView) convertView.findViewById(R.id.title);
            viewHoder.linear1 = (LinearLayout)convertView.findViewById(R.id.linear1);
            viewHoder.linear2 = (LinearLayout)convertView.findViewById(R.id.linear2);
            viewHoder.cishu=(TextView)convertView.findViewById(R.id.cishu);

            convertView.setTag(viewHoder);

        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        // Only type 2 changes visibility; other types leave both sections as the layout file
        // defines them.
        if (2==type){
            viewHoder.linear2.setVisibility(View.VISIBLE);
            viewHoder.linear1.setVisibility(View.GONE);
        }

        // The record is fetched once and reused for the image and all text fields.
        JiludhVo item1 = jiludhVos.get(position);
        // The image path is appended directly to ServerUrl.BASE. default_jl is shown while loading
        // and on error.
        Glide.with(context).load(ServerUrl.BASE+item1.getImage()).placeholder(R.mipmap.default_jl)
                .error(R.mipmap.default_jl)
                .into(viewHoder.img);
        viewHoder.jifen.setText(item1.getJifen());
        viewHoder.title.setText(item1.getGoodsName());
        viewHoder.time.setText(item1.getTime());
        viewHoder.cishu.setText(item1.getTime());

        return convertView;
    }
    /**
     * Caches the row's four texts, the image and the two switchable sections.
     */
    class ViewHoder {
        private TextView title;
        private TextView cishu;
        private TextView time;
        private TextView jifen;
        private ImageView img;
        LinearLayout linear1;
        LinearLayout linear2;
    }
}
