/*
 * Holds an image, a goods name, a jifen value and a time, all as unparsed strings set in the
 * constructor and exposed only through getters.
 */
package com.example.iningke.lexiang.vo;

public class JiludhVo {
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

    public String getGoodsName() {
        return goodsName;
    }

    public String getJifen() {
        return jifen;
    }

    public String getTime() {
        return time;
    }
}
