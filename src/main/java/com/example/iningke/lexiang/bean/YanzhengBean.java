package com.example.iningke.lexiang.bean;

/**
 * 获取验证码(300, YanzhengPre.getYanzhengma)
 */
public class YanzhengBean {
    private boolean success;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
