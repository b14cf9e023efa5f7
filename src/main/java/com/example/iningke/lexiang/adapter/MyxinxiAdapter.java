/*
 * Fills a list with HomeListVo rows, each showing an image, title, content, time and a
 * review-state label. getView reuses a recycled row only when it carries a viewHodler tag;
 * otherwise it inflates adapter_home_list and stores a new holder as the tag. It then loads the
 * image path with Glide, sets the three texts and turns the row's state code into a coloured
 * label. The list passed in is held by reference, so the rows follow whatever it contains when the
 * list next asks for them.
 */
package com.example.iningke.lexiang.adapter;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Context;
import android.graphics.Color;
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

public class MyxinxiAdapter extends BaseAdapter {
        Context context;
         List<HomeListVo>  listVos;
        public MyxinxiAdapter(Context context, List<HomeListVo>  listVos) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHodler viewHodler;

            // A recycled view without a tag is handled like no view at all, so the cast below only
            // ever sees a row built here.
            if (convertView == null || convertView.getTag() == null) {
                // Passing parent with attachToRoot false keeps the layout root's params while
                // leaving the adding of the row to the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_list, parent, false);
                viewHodler = new viewHodler();
                viewHodler.zuixin_img = (ImageView) convertView.findViewById(R.id.zuixin_img);
                viewHodler.zuixin_title = (TextView) convertView.findViewById(R.id.zuixin_title);
                viewHodler.zuixin_neirong = (TextView) convertView.findViewById(R.id.zuixin_neirong);
                viewHodler.zuixin_time = (TextView) convertView.findViewById(R.id.zuixin_time);
                viewHodler.gone = (LinearLayout) convertView.findViewById(R.id.gone);
                viewHodler.state = (TextView) convertView.findViewById(R.id.state);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (viewHodler) convertView.getTag();
            }
            // The image path is appended to the server base. No placeholder is set.
            Glide.with(context).load(ServerUrl.BASE +listVos.get(position).getZuixin_img()).into( viewHodler.zuixin_img);
            viewHodler.zuixin_time.setText(listVos.get(position).getTime() );
            viewHodler.zuixin_neirong.setText(listVos.get(position).getZuixin_neirong());
            viewHodler.zuixin_title.setText(listVos.get(position).getZuixin_title());
            viewHodler.state.setVisibility(View.VISIBLE);
            // Switching on a String: "0" shows pending review in orange, "1" shows approved in
            // rb_color and "2" shows rejected in red. A code matching no case leaves the label's
            // text and colour unchanged, and a null state throws NullPointerException.
            switch (listVos.get(position).getState()) {
               case  "0":
                   viewHodler.state.setText("待审核");
                  viewHodler.state.setTextColor(context.getResources().getColor(R.color.orange));
                   break;
               case  "1":
                   viewHodler.state.setText("已通过");
                   viewHodler.state.setTextColor(context.getResources().getColor(R.color.rb_color));
                   break;
               case  "2":
                   viewHodler.state.setText("未通过");
                   viewHodler.state.setTextColor(Color.RED);
                   break;
           }
            return convertView;
    }

            /**
             * Static, so it keeps no reference to the adapter; one instance per inflated row.
             */
            static class viewHodler {
                TextView zuixin_title;
                TextView zuixin_neirong;
                TextView zuixin_time;
                LinearLayout gone;
                ImageView zuixin_img;
                TextView state;
            }
        }
