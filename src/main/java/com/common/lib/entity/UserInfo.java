/*
 * Reply of the login requests. FbLoginResultListener parses it with FastJson.parseObject, treats
 * code 1 as success and reads the account from data.
 */
package com.common.lib.entity;

/**
 * A logged-in account as the server sends it: {"code","msg","data":{...}}.
 */
public class UserInfo {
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
     * Login callers use token for FirebaseUtil and the bind-mobile config. They pass is_new equal
     * to 1 to the game as 0, and open the guide screen when update_app_show is 1.
     */
    public static class DataBean {
        private String id;
        private String token;
        private long token_expire;
        private String name;
        private String email;
        private int login_days;
        private int update_app_show;
        /**
         * Unlike update_app_show, this flag arrives as a String, so compare it as text.
         */
        private String update_app_force;
        private String update_app_url;
        private String update_app_bg_img;
        private int is_new;
        private String login_channel;
        private int channel_id;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public long getToken_expire() {
            return token_expire;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter, so name is the one field that can change after parsing.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public int getLogin_days() {
            return login_days;
        }

        public int getUpdate_app_show() {
            return update_app_show;
        }

        public String getUpdate_app_force() {
            return update_app_force;
        }

        public String getUpdate_app_url() {
            return update_app_url;
        }

        public String getUpdate_app_bg_img() {
            return update_app_bg_img;
        }

        public int getIs_new() {
            return is_new;
        }

        public String getLogin_channel() {
            return login_channel;
        }

        public int getChannel_id() {
            return channel_id;
        }
    }
}
