/*
 * Maps the list of goods as rows, each with a string uid, a first image, a name and an int price.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 获取兑换列表(20, YanzhengPre.getDuihuanList)
 */
public class DuihuanlistBean {
    private boolean success;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * uid is a string here, while DuihuanjiluBean rows use an int goodsUid.
         */
        private String uid;
        private String img1;
        private String goodsName;
        private int price;

        public String getUid() {
            return uid;
        }

        public String getImg1() {
            return img1;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getPrice() {
            return price;
        }
    }
}
