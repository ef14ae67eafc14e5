/*
 * Reply of the area-code request: code, msg and a DataBean wrapping the list of codes.
 */
package com.common.lib.entity;

import java.util.List;

/**
 * The phone area codes the server offers.
 */
public class AreaCode {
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

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each entry pairs a display name with the dialing code. The code is kept as a String, so
         * whatever text the server sends is kept exactly.
         */
        public static class ListBean {
            private String name;
            private String code_number;

            public String getName() {
                return name;
            }

            public String getCode_number() {
                return code_number;
            }
        }
    }
}
