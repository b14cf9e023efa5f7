package com.example.iningke.lexiang.bean;

/**
 * 获取城市 getChengshi (80) 的应答：与省份同样的地区列表，uid 为地区代码
 */
public class ChengshiBean extends ShengfenBean {
}
