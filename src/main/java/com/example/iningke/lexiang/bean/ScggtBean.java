/*
 * Maps a success flag and a result string, exposing only the flag.
 */
package com.example.iningke.lexiang.bean;

/**
 * 收藏广告(35, YanzhengPre.sc_gg_t)
 */
public class ScggtBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }
}
