/*
 * Maps the detail reply for one ad or carousel item. It holds shop text fields, contact details,
 * content, start and end times, a list of image URLs and an int collect value.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 获取广告详情/轮播详情(11, YanzhengPre.getGuanggaoxq/getGuanggaoxq2/getLunboxq)
 */
public class GuanggaoxqBean {
    private boolean success;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String shopDesc;
        private String shopName;
        private String address;
        private String telephone;
        private String words;
        private String pinyin;
        private String content;
        /**
         * startTime and endTime stay as the server's strings, and no date parsing happens here.
         */
        private String startTime;
        private String endTime;
        /**
         * Images arrive as a list with one entry per picture, unlike list replies that carry a
         * single imageUrl.
         */
        private List<String> imageList;
        private int collect;

        public String getTitle() {
            return title;
        }

        public String getShopDesc() {
            return shopDesc;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getWords() {
            return words;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getContent() {
            return content;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public int getCollect() {
            return collect;
        }
    }
}
