/*
 * Holds the user-info reply. getResult exposes the nested user name, head image, phone and coin
 * balance, which the home and profile fragments read after a code 700 reply.
 */
package com.example.iningke.lexiang.bean;

/**
 * 获取用户信息(700, YanzhengPre.getUser)
 */
public class UserBean {
    private boolean success;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String userName;
        private String headImage;
        private String phone;
        private int cafeCoin;

        public String getUserName() {
            return userName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getPhone() {
            return phone;
        }

        public int getCafeCoin() {
            return cafeCoin;
        }
    }
}
