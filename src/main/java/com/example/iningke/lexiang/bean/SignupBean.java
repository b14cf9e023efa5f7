/*
 * Maps the sign-up reply as a success flag and a result object that carries only a memberUid
 * string.
 */
package com.example.iningke.lexiang.bean;

/**
 * 注册(400, YanzhengPre.getSignup)
 */
public class SignupBean {
    private boolean success;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String memberUid;

        public String getMemberUid() {
            return memberUid;
        }
    }
}
