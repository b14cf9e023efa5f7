/*
 * Holds a shop's name, phone and address as strings, set in the constructor with no setters.
 */
package com.example.iningke.lexiang.vo;

public class DuihuanXqVo {
    private String shopName;
    private String phone;
    private String address;

    public DuihuanXqVo(String shopName, String phone, String address) {
        this.shopName = shopName;
        this.phone = phone;
        this.address = address;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
