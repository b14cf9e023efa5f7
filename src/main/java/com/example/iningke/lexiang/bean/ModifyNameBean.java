package com.example.iningke.lexiang.bean;

/**
 * 修改用户名字(900, YanzhengPre.modifyUsername)
 * 成功时 result 为对象；被拒时 result 是提示文字，解析不成此类，走 onFaild
 */
public class ModifyNameBean {
    private boolean success;
    private ResultBean result;

    public static class ResultBean {
    }
}
