/*
 * Holds five string fields (endtime, goodName, jifen, code, erweima) and makes them Parcelable so
 * an instance can be passed between Android components; writeToParcel and CREATOR must keep the
 * same field order.
 */
package com.example.iningke.lexiang.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class DuihuanquanVo implements Parcelable {

    String endtime;
    String goodName;
    String jifen;
    String code;
    String erweima;

    public DuihuanquanVo(String endtime, String goodName, String jifen, String code,String erweima) {
        this.endtime = endtime;
        this.goodName = goodName;
        this.jifen = jifen;
        this.code = code;
        this.erweima=erweima;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErweima() {
        return erweima;
    }

    public void setErweima(String erweima) {
        this.erweima = erweima;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in constructor argument order, so createFromParcel can pass the reads
        // straight into the constructor; adding or reordering a field means changing both sides.
        dest.writeString(endtime);
        dest.writeString(goodName);
        dest.writeString(jifen);
        dest.writeString(code);
        dest.writeString(erweima);
    }

    public static final Creator<DuihuanquanVo> CREATOR = new Creator<DuihuanquanVo>() {
        @Override
        public DuihuanquanVo createFromParcel(Parcel in) {
            // Read in the order writeToParcel writes.
            return new DuihuanquanVo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public DuihuanquanVo[] newArray(int size) {
            // Used by the framework to size arrays when unparceling lists; every slot starts as
            // null.
            return new DuihuanquanVo[size];
        }
    };
}
