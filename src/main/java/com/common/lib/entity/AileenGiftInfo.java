/*
 * Data holder for a response with an int status code, a message and a nested DataBean of display
 * settings. DataBean keeps every value as a String, including those whose names suggest sizes,
 * coordinates, counts or seconds, so any numeric use needs parsing by the caller. Getters return
 * exactly what the setters stored, with no defaults or validation.
 */
package com.common.lib.entity;

public class AileenGiftInfo {

    /**
     * Int, so it is 0 until set; this is a different field from DataBean.code, which is a String.
     */
    private int code;
    /**
     * Null until setData is called, so check it before reading nested values.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class with twenty-two String fields, all null until set.
     */
    public static class DataBean {

        private String clear;
        private String force;
        /**
         * ver and ver2 are separate strings; nothing here compares or orders them.
         */
        private String ver;
        private String ver2;
        private String app_id;
        private String bg_img;
        /**
         * icon_size, icon_x and icon_y are strings, so a value such as "48" must be converted, for
         * example with Integer.parseInt, which throws on null or non-numeric text.
         */
        private String icon_size;
        private String icon_x;
        private String icon_y;
        private String is_show;
        /**
         * Close button width and height are stored separately as text, with no unit attached.
         */
        private String close_btn_width;
        private String close_btn_height;
        /**
         * Stored as text; nothing here converts it to a duration.
         */
        private String btn_hide_seconds;
        private String after_hide;
        private String url;
        private String icon;
        private String pop_times;
        private String comment_type;
        /**
         * A String code inside the data, independent of the outer int code of the response.
         */
        private String code;
        private String tips;
        private String code_img;
        private String icon_h_by_roleinfo;

        public String getClear() {
            return clear;
        }

        public String getForce() {
            return force;
        }

        public String getVer() {
            return ver;
        }

        public String getVer2() {
            return ver2;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getBg_img() {
            return bg_img;
        }

        public String getIcon_size() {
            return icon_size;
        }

        public String getIcon_x() {
            return icon_x;
        }

        public String getIcon_y() {
            return icon_y;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getClose_btn_width() {
            return close_btn_width;
        }

        public String getClose_btn_height() {
            return close_btn_height;
        }

        public String getBtn_hide_seconds() {
            return btn_hide_seconds;
        }

        public String getAfter_hide() {
            return after_hide;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }

        public String getPop_times() {
            return pop_times;
        }

        public String getComment_type() {
            return comment_type;
        }

        public String getCode() {
            return code;
        }

        public String getTips() {
            return tips;
        }

        public String getCode_img() {
            return code_img;
        }

        public String getIcon_h_by_roleinfo() {
            return icon_h_by_roleinfo;
        }

        public void setClear(String clear) {
            this.clear = clear;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setVer2(String ver2) {
            this.ver2 = ver2;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public void setIcon_size(String icon_size) {
            this.icon_size = icon_size;
        }

        public void setIcon_x(String icon_x) {
            this.icon_x = icon_x;
        }

        public void setIcon_y(String icon_y) {
            this.icon_y = icon_y;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setClose_btn_width(String close_btn_width) {
            this.close_btn_width = close_btn_width;
        }

        public void setClose_btn_height(String close_btn_height) {
            this.close_btn_height = close_btn_height;
        }

        public void setBtn_hide_seconds(String btn_hide_seconds) {
            this.btn_hide_seconds = btn_hide_seconds;
        }

        public void setAfter_hide(String after_hide) {
            this.after_hide = after_hide;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPop_times(String pop_times) {
            this.pop_times = pop_times;
        }

        public void setComment_type(String comment_type) {
            this.comment_type = comment_type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setCode_img(String code_img) {
            this.code_img = code_img;
        }

        public void setIcon_h_by_roleinfo(String icon_h_by_roleinfo) {
            this.icon_h_by_roleinfo = icon_h_by_roleinfo;
        }
    }
}
