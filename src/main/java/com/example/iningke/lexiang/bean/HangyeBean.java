package com.example.iningke.lexiang.bean;

/**
 * 获取广告行业(800, YanzhengPre.getHangye)：与便民 TAB 同样的行业列表
 */
public class HangyeBean extends BianmintabBean {
}
