/*
 * Binds a list of DuihuanXqVo to list rows of three text views (shop name, phone, address),
 * reusing recycled rows through a view holder so they skip inflation and view lookups.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.vo.DuihuanXqVo;

import java.util.List;

/**
 * 兑换详情里可兑换的店铺行：店名、电话、地址。点行拨号由 DuihuanXqActivity 处理。
 */
public class DuihuanxqAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so changes made to the caller's list show up once the adapter is
     * refreshed.
     */
    private List<DuihuanXqVo> xqVoList;

    public DuihuanxqAdapter(Context context, List<DuihuanXqVo> xqVoList) {
        this.context = context;
        this.xqVoList = xqVoList;
    }

    @Override
    public int getCount() {
        return xqVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return xqVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Passing false for attachToRoot lets the ListView attach the row itself, while parent
            // still supplies the layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_duihuanxq, parent, false);
            holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        }
        DuihuanXqVo vo = xqVoList.get(position);
        // All three fields are set on every call, so a recycled row keeps no leftover text.
        holder.shopName.setText(vo.getShopName());
        holder.phone.setText(vo.getPhone());
        holder.address.setText(vo.getAddress());
        return convertView;
    }

    private class ViewHolder {
        private TextView shopName;
        private TextView phone;
        private TextView address;
    }
}
