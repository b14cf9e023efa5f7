/*
 * Maps the reply that MyxinxiActivity uses: a list of rows, each with a string uid, a title,
 * content, a first image, an add time and an int state.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 我的信息列表 getMyxinxilist (15) 的应答：state 0 待审核、1 已通过、2 未通过，imagePath 为第一张图
 */
public class MyxinxilistBean {
    private boolean success;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * MyxinxiActivity passes this uid as the "uid" extra when it opens the detail screen.
         */
        private String uid;
        private String title;
        private String content;
        private String imagePath;
        private String addTime;
        /**
         * MyxinxiActivity turns state into text with "" + state before passing it to HomeListVo.
         */
        private int state;

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getState() {
            return state;
        }
    }
}
