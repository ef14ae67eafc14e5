/*
 * Reply of the bind-phone popup config request: code, msg and a DataBean of two int settings.
 */
package com.common.lib.entity;

/**
 * The server's bind-phone prompt settings.
 */
public class BindMobileBean {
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
     * state and is_force are raw ints from the server; any meaning is given to them by the code
     * that reads them.
     */
    public static class DataBean {
        private int state;
        private int is_force;

        public int getState() {
            return state;
        }

        public int getIs_force() {
            return is_force;
        }
    }
}
