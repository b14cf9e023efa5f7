/*
 * Maps the user's ad list, where each row has a numeric uid, an image URL and a browse count.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 我的广告列表(25, YanzhengPre.MyggList)
 */
public class MyggListBean {
    private boolean success;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int uid;
        private String imageUrl;
        /**
         * browseNum is an int count, read as sent.
         */
        private int browseNum;

        public int getUid() {
            return uid;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getBrowseNum() {
            return browseNum;
        }
    }
}
