/*
 * Maps a shop's goods list, where each row has a first image, a name, an int price and an int
 * validateNum.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 店铺的商品列表(23, YanzhengPre.MyspList)
 */
public class MysplistBean {
    private boolean success;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String img1;
        private String goodsName;
        private int price;
        /**
         * validateNum is an int read as sent, and no row carries a uid, so this bean gives no id
         * to open a row by.
         */
        private int validateNum;

        public String getImg1() {
            return img1;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getPrice() {
            return price;
        }

        public int getValidateNum() {
            return validateNum;
        }
    }
}
