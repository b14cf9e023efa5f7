package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 获取城市 getChengshi (80) 的应答：result 为地区列表，uid 为地区代码
 */
public class ChengshiBean {
    private boolean success;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String uid;
        private String name;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }
    }
}
