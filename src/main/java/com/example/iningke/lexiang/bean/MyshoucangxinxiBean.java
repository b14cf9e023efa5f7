package com.example.iningke.lexiang.bean;

/**
 * 我的收藏-信息(33, YanzhengPre.myShoucang_xinxi)：与便民列表同样的形状
 */
public class MyshoucangxinxiBean extends BianminlistBean {
}
