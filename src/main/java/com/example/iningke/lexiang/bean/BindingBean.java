package com.example.iningke.lexiang.bean;

/**
 * 绑定手机号(19, YanzhengPre.BindingPhone)
 * 成功时 result 为对象；被拒时 result 是提示文字，解析不成此类，走 onFaild
 */
public class BindingBean {
    private boolean success;
    private ResultBean result;

    public static class ResultBean {
    }
}
