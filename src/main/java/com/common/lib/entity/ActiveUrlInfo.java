/*
 * Plain data holder for a response made of an int status code, a message string and a nested
 * DataBean of settings. Each value is set and read through matching setters and getters with no
 * checks or conversions, so whatever is stored, including null, comes back as is.
 */
package com.common.lib.entity;

public class ActiveUrlInfo {

    /**
     * Primitive int, so it reads 0 until set; here a missing code and an explicit 0 cannot be told
     * apart.
     */
    private int code;
    /**
     * Stays null until setData is called, so callers need a null check before reading nested
     * fields.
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
     * Static nested holder of seventeen settings, fourteen strings and three ints; it can be
     * created without an ActiveUrlInfo instance.
     */
    public static class DataBean {

        private String register;
        private String website;
        private String api;
        private String termsofuse;
        private String privacy;
        private String login;
        private String user;
        private String pay;
        private String passopt;
        /**
         * Kept as a String, not a boolean or int, so any comparison must be made on its text.
         */
        private String isPortait;
        private String service;
        private String sdk_notice;
        /**
         * The three int fields (this one, version_update and is_show_notice) default to 0 when
         * never set; the string fields default to null.
         */
        private int ball_switch;
        private int version_update;
        /**
         * Held as one string; nothing here splits or parses it.
         */
        private String show_login_channel;
        private int is_show_notice;
        private String support;

        public String getRegister() {
            return register;
        }

        public String getWebsite() {
            return website;
        }

        public String getApi() {
            return api;
        }

        public String getTermsofuse() {
            return termsofuse;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getLogin() {
            return login;
        }

        public String getUser() {
            return user;
        }

        public String getPay() {
            return pay;
        }

        public String getPassopt() {
            return passopt;
        }

        public String getIsPortait() {
            return isPortait;
        }

        public String getService() {
            return service;
        }

        public String getSdk_notice() {
            return sdk_notice;
        }

        public int getBall_switch() {
            return ball_switch;
        }

        public int getVersion_update() {
            return version_update;
        }

        public String getShow_login_channel() {
            return show_login_channel;
        }

        public int getIs_show_notice() {
            return is_show_notice;
        }

        public String getSupport() {
            return support;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public void setTermsofuse(String termsofuse) {
            this.termsofuse = termsofuse;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setPassopt(String passopt) {
            this.passopt = passopt;
        }

        public void setIsPortait(String isPortait) {
            this.isPortait = isPortait;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setSdk_notice(String sdk_notice) {
            this.sdk_notice = sdk_notice;
        }

        public void setBall_switch(int ball_switch) {
            this.ball_switch = ball_switch;
        }

        public void setVersion_update(int version_update) {
            this.version_update = version_update;
        }

        public void setShow_login_channel(String show_login_channel) {
            this.show_login_channel = show_login_channel;
        }

        public void setIs_show_notice(int is_show_notice) {
            this.is_show_notice = is_show_notice;
        }

        public void setSupport(String support) {
            this.support = support;
        }
    }
}
