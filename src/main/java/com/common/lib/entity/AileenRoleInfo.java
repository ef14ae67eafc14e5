/*
 * Holds five strings describing a game role: gid, sid, role name, level and id. Every field is
 * null until set, and the level is kept as text rather than a number.
 */
package com.common.lib.entity;

public class AileenRoleInfo {
    private String gid;
    private String sid;
    private String role_name;
    private String role_level;
    private String role_id;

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
        // Builds a debug string with each value in single quotes. For example, gid "1" and sid "2"
        // with the other fields unset give AileenRoleInfo{gid='1', sid='2', role_name='null',
        // role_level='null', role_id='null'}.
        return "AileenRoleInfo{" +
                "gid='" + gid + '\'' +
                ", sid='" + sid + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", role_id='" + role_id + '\'' +
                '}';
    }
}
