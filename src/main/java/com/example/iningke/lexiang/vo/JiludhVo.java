package com.example.iningke.lexiang.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class JiludhVo implements Parcelable {
    private String image;
    private String goodsName;
    private String jifen;
    private String time;

    public JiludhVo(String image, String goodsName, String jifen, String time) {
        this.image = image;
        this.goodsName = goodsName;
        this.jifen = jifen;
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(goodsName);
        dest.writeString(jifen);
        dest.writeString(time);
    }
}
