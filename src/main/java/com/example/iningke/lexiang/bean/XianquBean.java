package com.example.iningke.lexiang.bean;

/**
 * 获取县区 getXianqu (24) 的应答：与省份同样的地区列表，uid 为地区代码
 */
public class XianquBean extends ShengfenBean {
}
