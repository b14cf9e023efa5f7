/*
 * Maps a reply made of a success flag and a result string, both readable through getters.
 */
package com.example.iningke.lexiang.bean;

/**
 * 广告加咖啡币(12, YanzhengPre.Chaoxie)
 */
public class CHaoxieBean {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
