/*
 * Maps the home carousel reply as a list of uid and image path pairs.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 首页轮播 getLunbo (600) 的应答：uid 为广告 uid，imageUrl 为服务器上的图片路径
 */
public class LunboBean {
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
         * uid and imageUrl are both strings here, unlike HuoqulistBean, where uid is an int.
         */
        private String uid;
        private String imageUrl;

        public String getUid() {
            return uid;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
