package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 获取入住行业(28, YanzhengPre.getRuzhuHangye)
 */
public class RuzhuhangyeBean {
    private boolean success;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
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
