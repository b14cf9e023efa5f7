/*
 * Maps a list of rows that hold only a numeric uid and an image URL, with no title or text field.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 获取获取列表/获取列表轮播(60, YanzhengPre.getHuoquList/getHuoquLists)
 */
public class HuoqulistBean {
    private boolean success;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int uid;
        private String imageUrl;

        public int getUid() {
            return uid;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
