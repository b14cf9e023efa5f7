/*
 * Maps a list of uid and name pairs; HangyeBean and RuzhuhangyeBean extend this class, so they
 * share its shape.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 获取便民TAB(90, YanzhengPre.getBianmintab)
 */
public class BianmintabBean {
    private boolean success;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * uid is an int here, while ShengfenBean rows carry a string uid.
         */
        private int uid;
        private String name;

        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }
    }
}
