package com.example.iningke.lexiang.bean;

/**
 * 动态详情 DongtaiListXq (10) 的应答
 */
public class DongtailistxqBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String uid;
        private String title;
        private String content;
        private String imageUrl;
        private String addTime;

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
