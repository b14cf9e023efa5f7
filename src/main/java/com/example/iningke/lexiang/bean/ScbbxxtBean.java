/*
 * Maps a success flag and a result string, with a getter only for the flag.
 */
package com.example.iningke.lexiang.bean;

/**
 * 收藏便民信息(34, YanzhengPre.sc_Bianminxinxi_t)
 */
public class ScbbxxtBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }
}
