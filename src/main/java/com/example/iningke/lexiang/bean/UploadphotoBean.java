/*
 * Holds the success flag and result text of the avatar upload reply.
 */
package com.example.iningke.lexiang.bean;

/**
 * 上传头像(29, YanzhengPre.UploadPhoto)
 */
public class UploadphotoBean {
    private boolean success;
    private String result;
}
