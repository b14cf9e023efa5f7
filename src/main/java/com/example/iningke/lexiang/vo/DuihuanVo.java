package com.example.iningke.lexiang.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class DuihuanVo implements Parcelable {
    private String img;
    private String name;
    private String jifen;
    private String uid;

    public DuihuanVo(String img, String name, String jifen, String uid) {
        this.img = img;
        this.name = name;
        this.jifen = jifen;
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(name);
        dest.writeString(jifen);
        dest.writeString(uid);
    }
}
