/*
 * Maps a success flag and a result string, of which only the flag can be read.
 */
package com.example.iningke.lexiang.bean;

/**
 * 发广告(27, YanzhengPre.Fagg/Fagg2)
 */
public class FaggBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }
}
