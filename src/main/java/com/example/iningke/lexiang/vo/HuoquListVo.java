package com.example.iningke.lexiang.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class HuoquListVo implements Parcelable {
    private String uid;
    private String imageUrl;

    public HuoquListVo(String uid, String imageUrl) {
        this.uid = uid;
        this.imageUrl = imageUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(imageUrl);
    }
}
