/*
 * Maps a reply that carries a list of news items, each with a string uid, a title, content, an
 * image URL and an add time.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 动态轮播 DongtaiLunbo (31) 与动态列表 DongtaiList (1000) 的应答
 */
public class DongtailistBean {
    private boolean success;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * DongtailistxqBean.ResultBean extends this class, so a field added here also appears in the
     * detail reply.
     */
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
