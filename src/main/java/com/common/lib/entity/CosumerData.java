/*
 * Serializable record of a user, game, role and server, pre-filled at construction from the shared
 * DataStore. The constructor copies the current user id and game id, sets the role and server
 * fields to empty strings, and leaves game_name and extension null. Setters can then overwrite any
 * field.
 */
package com.common.lib.entity;

import com.common.lib.DataStore;

import java.io.Serializable;

public class CosumerData implements Serializable{

    private String user_id;//用户ID
    private String game_id;//GID
    private String game_name;
    private String role_id;//角色ID
    private String role_name;//角色名
    private String server_id;//区服ID
    private String cpsid;//CPSID
    private String server_name;//区服名
    private String extension;//扩展字段

    public CosumerData(){
        // With no user info stored, user_id becomes ""; otherwise the id is turned into a string
        // by concatenation, so an id of 1024 gives "1024".
        this.user_id = DataStore.getInstance().getUserInfo() == null ? "" : DataStore.getInstance().getUserInfo().getId()+"";
        // Requires DataStore to already hold game params: if getGameParams returns null, this line
        // throws NullPointerException.
        this.game_id = DataStore.getInstance().getGameParams().getGid();
        // These five start as "" rather than null and stay that way unless a setter replaces them.
        this.role_id = "";
        this.role_name = "";
        this.server_id = "";
        this.cpsid = "";
        this.server_name = "";
    }

    public String getCpsid() {
        return cpsid;
    }

    public String getExtension() {
        return extension;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCpsid(String cpsid) {
        this.cpsid = cpsid;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
