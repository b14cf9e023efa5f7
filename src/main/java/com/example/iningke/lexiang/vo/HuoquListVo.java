/*
 * Holds a uid and an image URL, set in the constructor with no setters.
 */
package com.example.iningke.lexiang.vo;

public class HuoquListVo {
    private String uid;
    private String imageUrl;

    public HuoquListVo(String uid, String imageUrl) {
        this.uid = uid;
        this.imageUrl = imageUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
