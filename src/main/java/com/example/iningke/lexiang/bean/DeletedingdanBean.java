package com.example.iningke.lexiang.bean;

/**
 * 删除订单(22, YanzhengPre.DeleteDingdan)
 * 成功时 result 为对象；被拒时 result 是提示文字，解析不成此类，走 onFaild
 */
public class DeletedingdanBean {
    private boolean success;
    private ResultBean result;

    public static class ResultBean {
    }
}
