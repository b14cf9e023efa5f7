/*
 * Fixed integer codes for the locating, success and failed location states.
 */
package com.example.iningke.lexiang.utils.dingwei;

//定位状态码
public class LocateState {

    public final static int LOCATING = 111;//正在定位
    public final static int SUCCESS = 888;//定位成功
    public final static int FAILED = 666;//定位失败
}
