/*
 * Holds three string identifiers for the game, each starting as an empty string so the getters
 * return "" rather than null until a setter stores another value.
 */
package com.common.lib.entity;

/**
 * 游戏参数
 */
public class AileenGameParams {
    private String pid = "";
    private String gid = "";
    private String company_id = "";

    public String getCompany_id() {
        return company_id;
    }

    public String getGid() {
        return gid;
    }

    public String getPid() {
        return pid;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
