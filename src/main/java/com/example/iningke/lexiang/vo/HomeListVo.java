/*
 * Holds five string fields for one list entry and makes them Parcelable; two shorter constructors
 * let callers omit state, or both title and state, which then stay null. Unparceling goes through
 * the five-argument constructor.
 */
package com.example.iningke.lexiang.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeListVo implements Parcelable {
    private String zuixin_img;
    private String zuixin_title;
    private String zuixin_neirong;
    private String time;
    private String state;

    /**
     * The full constructor, used by createFromParcel, so its parameter order must match the write
     * order.
     */
    public HomeListVo(String zuixin_img, String zuixin_title, String zuixin_neirong, String time,String state) {
        this.zuixin_img = zuixin_img;
        this.zuixin_title = zuixin_title;
        this.zuixin_neirong = zuixin_neirong;
        this.time = time;
        this.state=state;
    }

    /**
     * state is not set here and stays null until setState is called.
     */
    public HomeListVo(String zuixin_img, String zuixin_title, String zuixin_neirong, String time) {
        this.zuixin_img = zuixin_img;
        this.zuixin_title = zuixin_title;
        this.zuixin_neirong = zuixin_neirong;
        this.time = time;
    }

    /**
     * Both zuixin_title and state stay null; the argument order is img, neirong, time, so a title
     * must not be passed in the second position.
     */
    public HomeListVo(String zuixin_img, String zuixin_neirong, String time) {
        this.zuixin_img = zuixin_img;
        this.zuixin_neirong = zuixin_neirong;
        this.time = time;
    }

    public String getZuixin_img() {
        return zuixin_img;
    }

    public void setZuixin_img(String zuixin_img) {
        this.zuixin_img = zuixin_img;
    }

    public String getZuixin_title() {
        return zuixin_title;
    }

    public void setZuixin_title(String zuixin_title) {
        this.zuixin_title = zuixin_title;
    }

    public String getZuixin_neirong() {
        return zuixin_neirong;
    }

    public void setZuixin_neirong(String zuixin_neirong) {
        this.zuixin_neirong = zuixin_neirong;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five fields are written even when a shorter constructor left some null; writeString
        // accepts null and readString returns it, so nulls survive the round trip.
        dest.writeString(zuixin_img);
        dest.writeString(zuixin_title);
        dest.writeString(zuixin_neirong);
        dest.writeString(time);
        dest.writeString(state);
    }

    public static final Creator<HomeListVo> CREATOR = new Creator<HomeListVo>() {
        @Override
        public HomeListVo createFromParcel(Parcel in) {
            // Read in the order writeToParcel writes.
            return new HomeListVo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public HomeListVo[] newArray(int size) {
            return new HomeListVo[size];
        }
    };
}
