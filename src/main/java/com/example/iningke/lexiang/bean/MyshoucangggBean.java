/*
 * Maps the saved-ads list, with each row holding a numeric uid and an image path.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 我的收藏-广告(38, YanzhengPre.myShoucang_gg)
 */
public class MyshoucangggBean {
    private boolean success;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int uid;
        /**
         * The field is named imagePath here, while MyggListBean rows name their image field
         * imageUrl.
         */
        private String imagePath;

        public int getUid() {
            return uid;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
