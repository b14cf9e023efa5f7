/*
 * Maps the login reply as a success flag and a result object holding two strings.
 */
package com.example.iningke.lexiang.bean;

/**
 * 登录 getlogin (200) 的应答：access_token 为登录令牌，memberUid 为会员 uid
 */
public class LoginBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String access_token;
        /**
         * Both values are strings, read as sent, and this class makes no checks on them.
         */
        private String memberUid;

        public String getAccess_token() {
            return access_token;
        }

        public String getMemberUid() {
            return memberUid;
        }
    }
}
