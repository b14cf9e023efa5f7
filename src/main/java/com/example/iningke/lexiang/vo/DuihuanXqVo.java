package com.example.iningke.lexiang.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class DuihuanXqVo implements Parcelable {
    private String shopName;
    private String phone;
    private String address;

    public DuihuanXqVo(String shopName, String phone, String address) {
        this.shopName = shopName;
        this.phone = phone;
        this.address = address;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopName);
        dest.writeString(phone);
        dest.writeString(address);
    }
}
