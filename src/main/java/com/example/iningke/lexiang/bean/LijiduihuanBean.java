/*
 * Maps a success flag and a result string; callers can read only the flag.
 */
package com.example.iningke.lexiang.bean;

/**
 * 立即兑换(40, YanzhengPre.getLijiduihan)
 */
public class LijiduihuanBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }
}
