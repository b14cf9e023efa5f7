package com.example.iningke.lexiang.utils;

/**
 * 服务器地址: 系统属性 lexiang.server 可改 (测试和本机运行指向本机的服务器)
 */
public class ServerUrl {
    public static final String BASE = System.getProperty("lexiang.server", "http://203.0.113.10:8080/cafe");
}
