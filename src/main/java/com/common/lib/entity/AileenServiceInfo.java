/*
 * Holds a game id, a server id and an optional role name, level and id, with a toString for
 * logging. The two-argument constructor fills only gid and sid, leaving the three role fields null
 * until their setters are called.
 */
package com.common.lib.entity;

public class AileenServiceInfo {
    private String gid;
    private String sid;
    private String role_name;//角色名称
    private String role_level;//角色等级
    private String role_id;//角色ID

    /**
     * Leaves all five fields null.
     */
    public AileenServiceInfo() {
    }

    public AileenServiceInfo(String gid, String sid) {
        this.gid = gid;
        this.sid = sid;
    }

    public String getGid() {
        return gid;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getSid() {
        return sid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        // Same layout as the AileenRoleInfo text but with this class name. For example, new
        // AileenServiceInfo("1", "2") prints each role value as 'null'.
        return "AileenServiceInfo{" +
                "gid='" + gid + '\'' +
                ", sid='" + sid + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", role_id='" + role_id + '\'' +
                '}';
    }
}
