/*
 * Maps a success flag and a result string, neither of which has a getter.
 */
package com.example.iningke.lexiang.bean;

/**
 * 删除广告(32, YanzhengPre.Deletegg)
 */
public class DeleteggBean {
    private boolean success;
    private String result;
}
