package com.example.iningke.lexiang.bean;

/**
 * 获取入住行业(28, YanzhengPre.getRuzhuHangye)：与便民 TAB 同样的行业列表
 */
public class RuzhuhangyeBean extends BianmintabBean {
}
