/*
 * Reply of the captcha request: code, msg and a DataBean with the image and its id.
 */
package com.common.lib.entity;

/**
 * A captcha: its image as base64 and the id the register request sends back.
 */
public class AileenVcodeBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The image arrives as base64 text for the caller to decode. gvid must be kept until the
     * register request that sends it back.
     */
    public static class DataBean {
        private String imagebase64;
        private String gvid;

        public String getImagebase64() {
            return imagebase64;
        }

        public String getGvid() {
            return gvid;
        }
    }
}
