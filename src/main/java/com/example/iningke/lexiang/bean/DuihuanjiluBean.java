/*
 * Maps a list of redemption records. Each record links an order serial number, a QR code image and
 * a validity date to the redeemed item, together with its cafeCoin amount and add time.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 获取兑换记录(50, YanzhengPre.getDuihuanjilu)
 */
public class DuihuanjiluBean {
    private boolean success;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int uid;
        /**
         * goodsUid refers to the redeemed item and is kept apart from the record's own uid.
         */
        private int goodsUid;
        private String goodsName;
        private String goodsImg;
        /**
         * An int, so amounts can only be whole numbers.
         */
        private int cafeCoin;
        private String orderSn;
        private String qrcodeImg;
        private String validateDate;
        private String addTime;

        public int getUid() {
            return uid;
        }

        public int getGoodsUid() {
            return goodsUid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public int getCafeCoin() {
            return cafeCoin;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getQrcodeImg() {
            return qrcodeImg;
        }

        public String getValidateDate() {
            return validateDate;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
