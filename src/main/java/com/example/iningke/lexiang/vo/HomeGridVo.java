/*
 * Pairs an int tubiao with a String biaowen and makes the pair Parcelable, writing the int before
 * the string.
 */
package com.example.iningke.lexiang.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeGridVo implements Parcelable {
    private  int tubiao;
    private String biaowen;

    public HomeGridVo(int tubiao, String biaowen) {
        this.tubiao = tubiao;
        this.biaowen = biaowen;
    }

    public int getTubiao() {
        return tubiao;
    }

    public void setTubiao(int tubiao) {
        this.tubiao = tubiao;
    }

    public String getBiaowen() {
        return biaowen;
    }

    public void setBiaowen(String biaowen) {
        this.biaowen = biaowen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read side calls readInt then readString in this same order; swapping these writes
        // would misread the parcel.
        dest.writeInt(tubiao);
        dest.writeString(biaowen);
    }

    public static final Creator<HomeGridVo> CREATOR = new Creator<HomeGridVo>() {
        @Override
        public HomeGridVo createFromParcel(Parcel in) {
            // Read in the order writeToParcel writes.
            return new HomeGridVo(in.readInt(), in.readString());
        }

        @Override
        public HomeGridVo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new HomeGridVo[size];
        }
    };
}
