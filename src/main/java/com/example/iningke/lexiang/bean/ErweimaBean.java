/*
 * Maps a success flag and a result string; only the flag has a getter.
 */
package com.example.iningke.lexiang.bean;

/**
 * 扫二维码验证兑换券(26, YanzhengPre.Erweima)
 */
public class ErweimaBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }
}
