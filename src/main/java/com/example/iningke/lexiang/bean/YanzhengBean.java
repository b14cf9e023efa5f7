package com.example.iningke.lexiang.bean;

/**
 * 获取验证码(300, YanzhengPre.getYanzhengma)
 * 验证码只发到手机, 不在答复里；被拒时 result 是提示文字，解析不成此类，走 onFaild
 */
public class YanzhengBean {
    private boolean success;
    private ResultBean result;

    public static class ResultBean {
        private String phone;
    }
}
