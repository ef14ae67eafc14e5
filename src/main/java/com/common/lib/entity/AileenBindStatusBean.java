/*
 * Reply of the bind-status request: code, msg and a DataBean holding one int flag per kind of
 * login.
 */
package com.common.lib.entity;

/**
 * Which accounts the user has bound (1 = bound).
 */
public class AileenBindStatusBean {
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
     * Each field matches a key in the reply. A flag the reply leaves out stays at Java's default
     * of 0, which reads the same as not bound.
     */
    public static class DataBean {
        private int pt_bind;
        private int gg_bind;
        private int fb_bind;
        private int email_bind;
        private int mobile_bind;

        public int getPt_bind() {
            return pt_bind;
        }

        public int getGg_bind() {
            return gg_bind;
        }

        public int getFb_bind() {
            return fb_bind;
        }

        public int getEmail_bind() {
            return email_bind;
        }

        public int getMobile_bind() {
            return mobile_bind;
        }
    }
}
