/*
 * Holds an item's image, name, jifen and uid as strings, set once in the constructor and only read
 * through getters, with no setters.
 */
package com.example.iningke.lexiang.vo;

public class DuihuanVo {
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

    public String getName() {
        return name;
    }

    public String getJifen() {
        return jifen;
    }

    public String getUid() {
        return uid;
    }
}
