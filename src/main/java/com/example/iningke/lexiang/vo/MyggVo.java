/*
 * Holds an int uid with two strings, mygg_img and liulan, and makes them Parcelable with the int
 * written first.
 */
package com.example.iningke.lexiang.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class MyggVo implements Parcelable {
    /**
     * uid has package access, unlike the private string fields, so classes in this package can
     * read it without the getter.
     */
    int uid;
    private String mygg_img;
    private String liulan;

    public MyggVo(int uid, String mygg_img, String liulan) {
        this.uid = uid;
        this.mygg_img = mygg_img;
        this.liulan = liulan;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMygg_img() {
        return mygg_img;
    }

    public void setMygg_img(String mygg_img) {
        this.mygg_img = mygg_img;
    }

    public String getLiulan() {
        return liulan;
    }

    public void setLiulan(String liulan) {
        this.liulan = liulan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads an int then two strings, matching this order; a parcel written in
        // another order would feed the values into the wrong fields.
        dest.writeInt(uid);
        dest.writeString(mygg_img);
        dest.writeString(liulan);
    }

    public static final Creator<MyggVo> CREATOR = new Creator<MyggVo>() {
        @Override
        public MyggVo createFromParcel(Parcel in) {
            // Read in the order writeToParcel writes.
            return new MyggVo(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public MyggVo[] newArray(int size) {
            return new MyggVo[size];
        }
    };
}
