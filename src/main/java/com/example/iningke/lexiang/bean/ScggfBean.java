/*
 * Maps a success flag and a result string; callers can read only the flag.
 */
package com.example.iningke.lexiang.bean;

/**
 * 取消收藏广告(36, YanzhengPre.sc_gg_f)
 */
public class ScggfBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }
}
