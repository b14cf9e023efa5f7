/*
 * Fills a list with MyggVo rows, each a rounded banner image above a count text. getView inflates
 * adapter_mygg only when no recycled row is given and keeps its two views in a ViewHoder stored as
 * the row tag. On every call, new row or recycled, it sets the banner height from displayWidth,
 * loads the banner with Glide and writes the liulan count as text.
 */
package com.example.iningke.lexiang.adapter;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.view.RoundImageView;
import com.example.iningke.lexiang.vo.MyggVo;

import java.util.List;

public class MyggAdapter extends BaseAdapter{
    Context context;
    List<MyggVo> myggVos;
    int displayWidth;

    /**
     * displayWidth is only used to size the banner height; the list is held as given, not copied.
     */
    public MyggAdapter(Context context, List<MyggVo> myggVos,int displayWidth) {
        this.context = context;
        this.myggVos = myggVos;
        this.displayWidth=displayWidth;
    }

    @Override
    public int getCount() {
        return myggVos.size();
    }

    @Override
    public Object getItem(int position) {
        return myggVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.adapter_mygg,null);
            viewHoder=new ViewHoder();
            viewHoder.huoqu_banner= (RoundImageView) convertView.findViewById(R.id.huoqu_banner);
            viewHoder.liulan= (TextView) convertView.findViewById(R.id.liulan);
            convertView.setTag(viewHoder);
        }else{
            viewHoder=(ViewHoder) convertView.getTag();
        }
        ViewGroup.LayoutParams layoutParamss=viewHoder.huoqu_banner.getLayoutParams();
        // One third of displayWidth in integer math, so 1080 gives 360 and 1000 gives 333.
        layoutParamss.height=displayWidth*1/3;
        viewHoder.huoqu_banner.setLayoutParams(layoutParamss);
        MyggVo item1=myggVos.get(position);
        // The image path is appended to the server base. The default_gg mipmap shows while
        // the image loads and when loading fails.
        Glide.with(context).load(ServerUrl.BASE+myggVos.get(position).getMygg_img()).placeholder(R.mipmap.default_gg).error(R.mipmap.default_gg).into(viewHoder.huoqu_banner);
        // String.valueOf turns the value into text before it is set on the TextView.
        viewHoder.liulan.setText(String.valueOf(item1.getLiulan()));
        return convertView;
    }
    /**
     * Stored as the row tag so a recycled row skips the findViewById lookups.
     */
    class ViewHoder{
        RoundImageView huoqu_banner;
        private TextView liulan;
    }
}
