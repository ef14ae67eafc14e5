/*
 * Single shared holder for a switch status and four comment strings, reached through getInstance,
 * so values set by one caller are seen by later callers that fetch the instance.
 */
package com.common.lib.entity;

public class AileenSdkBeanGiftInfo {
    /**
     * Created on the first getInstance call and returned by later calls.
     */
    private static AileenSdkBeanGiftInfo instance;

    /**
     * Int, so it reads 0 until setSwitch_status is called; the four strings stay null until set.
     */
    private int switch_status;
    private String comment_icon;//图标地址
    private String comment_url;//跳转链接
    private String comment_code;
    private String comment_remark;//说明

    /**
     * Private, so instances come only from getInstance.
     */
    private AileenSdkBeanGiftInfo() {

    }

    public static AileenSdkBeanGiftInfo getInstance() {
        if (instance == null) {
            instance = new AileenSdkBeanGiftInfo();
        }

        return instance;
    }

    public String getComment_code() {
        return comment_code;
    }

    public String getComment_icon() {
        return comment_icon;
    }

    public String getComment_remark() {
        return comment_remark;
    }

    public String getComment_url() {
        return comment_url;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setComment_code(String comment_code) {
        this.comment_code = comment_code;
    }

    public void setComment_icon(String comment_icon) {
        this.comment_icon = comment_icon;
    }

    public void setComment_remark(String comment_remark) {
        this.comment_remark = comment_remark;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }
}
