package com.example.iningke.lexiang.bean;

/**
 * 找回密码/修改密码(500, YanzhengPre.getZhaohui)
 * 成功时 result 为对象；被拒时 result 是提示文字，解析不成此类，走 onFaild
 */
public class ZhaohuiBean {
    private boolean success;
    private ResultBean result;

    public static class ResultBean {
    }
}
