/*
 * Maps a success flag and a result string; only the flag is exposed.
 */
package com.example.iningke.lexiang.bean;

/**
 * 取消收藏便民信息(37, YanzhengPre.sc_Bianminxinxi_f)
 */
public class ScbbxxfBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }
}
