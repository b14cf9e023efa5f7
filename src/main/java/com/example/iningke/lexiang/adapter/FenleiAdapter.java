/*
 * Shows a list of plain strings, one per row, in the leibies TextView of adapter_fenlei. A row is
 * reused when it carries a holder tag and inflated otherwise.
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

public class FenleiAdapter extends BaseAdapter {
    Context context;
    List<String>hangyes;

    public FenleiAdapter(Context context, List<String> hangyes) {
        this.context = context;
        this.hangyes = hangyes;
    }

    @Override
    public int getCount() {
        return hangyes.size();
    }

    @Override
    public Object getItem(int position) {
        return hangyes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHodler holder;

        // A recycled row without a tag is treated as new, so a fresh row and holder are built.
        if (convertView != null && convertView.getTag() != null) {
            holder = (viewHodler) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fenlei,
                    parent, false);
            holder = new viewHodler();

            holder.leibies=(TextView)convertView.findViewById(R.id.leibies);


            convertView.setTag(holder);
        }
        // The text is set on every bind so a recycled row never keeps the previous string.
        holder.leibies.setText(hangyes.get(position));

        return convertView;
    }

    /**
     * Holds the single text view of a row.
     */
    static class viewHodler{
        TextView leibies;
    }

}
