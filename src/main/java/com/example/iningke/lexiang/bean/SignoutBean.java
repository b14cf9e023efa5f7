/*
 * Holds a success flag and a result string and has no getters.
 */
package com.example.iningke.lexiang.bean;

/**
 * 退出登入(18, LoginPre.Signout)
 */
public class SignoutBean {
    private boolean success;
    private String result;

    public SignoutBean() {
    }
}
