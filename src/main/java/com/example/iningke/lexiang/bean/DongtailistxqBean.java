/*
 * Maps a single-item reply whose result reuses every field of a list row through inheritance.
 */
package com.example.iningke.lexiang.bean;

/**
 * 动态详情 DongtaiListXq (10) 的应答：result 为一条动态，与动态列表的一项同样的字段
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

    /**
     * An empty subclass that gives the detail result its own type without adding fields.
     */
    public static class ResultBean extends DongtailistBean.ResultBean {
    }
}
