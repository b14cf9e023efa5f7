/*
 * Maps the detail reply for one item in two parts: goodsInfo holds the price, name and first
 * image, and shopList holds each shop's name, telephone and address.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 获取兑换详情(30, YanzhengPre.getDuihuanListxq)
 */
public class DuihuanlistxqBean {
    private boolean success;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private GoodsInfoBean goodsInfo;
        /**
         * One entry per shop; the nested beans are static, so they can be created without an outer
         * instance.
         */
        private List<ShopListBean> shopList;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public List<ShopListBean> getShopList() {
            return shopList;
        }

        public static class GoodsInfoBean {
            private int price;
            private String goodsName;
            private String img1;

            public int getPrice() {
                return price;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImg1() {
                return img1;
            }
        }

        public static class ShopListBean {
            private String shopName;
            private String telephone;
            private String address;

            public String getShopName() {
                return shopName;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
