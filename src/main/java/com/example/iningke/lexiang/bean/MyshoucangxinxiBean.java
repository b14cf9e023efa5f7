package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 我的收藏-信息(33, YanzhengPre.myShoucang_xinxi)
 */
public class MyshoucangxinxiBean {
    private boolean success;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int uid;
        private String imagePath;
        private String title;
        private String content;
        private String addTime;

        public int getUid() {
            return uid;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
