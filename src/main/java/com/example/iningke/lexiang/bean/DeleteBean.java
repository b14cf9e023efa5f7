package com.example.iningke.lexiang.bean;

/**
 * 删除便民详情(17, YanzhengPre.Delete)
 * 成功时 result 为对象；被拒时 result 是提示文字，解析不成此类，走 onFaild
 */
public class DeleteBean {
    private boolean success;
    private ResultBean result;

    public static class ResultBean {
    }
}
