/*
 * Maps the reply of a save request as a success flag and a result string.
 */
package com.example.iningke.lexiang.bean;

/**
 * 发买卖/修改发买卖(16, YanzhengPre.Baocun/Baocun1/Baocun2)
 */
public class BaocunBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
