/*
 * Shows a list of strings, one per row, as the text of an adapter_tanchu layout. getView inflates
 * a new row on every call and never uses convertView, so rows are not recycled.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.iningke.lexiang.R;

import java.util.List;

public class TanchuAdapter extends BaseAdapter{
    Context context;
    List<String> hangye;

    public TanchuAdapter(Context context, List<String> hangye) {
        this.context = context;
        this.hangye = hangye;
    }

    @Override
    public int getCount() {
        return hangye.size();
    }

    @Override
    public Object getItem(int position) {
        return hangye.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so the layout root's own layout params are dropped and the
        // list gives the row default ones.
        View view=LayoutInflater.from(context).inflate(R.layout.adapter_tanchu,null);
        TextView tanchuText=(TextView)view.findViewById(R.id.tanchuText);
        tanchuText.setText(hangye.get(position));
        return view;
    }
}
