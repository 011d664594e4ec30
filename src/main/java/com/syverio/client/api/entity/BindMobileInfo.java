/*
 * Holds the details of a mobile-number binding: the number, a user id, server and zone ids, and a
 * role id and name. parseJson builds an instance from a JSONObject by reading one key per field
 * through JSONUtils.getString. The getters and setters only read and replace the six string
 * fields, and nothing here checks their values.
 */
package com.syverio.client.api.entity;

import com.syverio.client.api.utils.JSONUtils;

import org.json.JSONObject;

public class BindMobileInfo {

    private String mobile;

    private String uid;

    private String serverId;

    private String zoneId;

    private String roleId;

    private String roleName;

    /**
     * Builds a fresh instance on each call. Every field takes whatever JSONUtils.getString yields
     * for the key of the same name, so how an absent key in jsonObj is handled is left to that
     * helper rather than checked here.
     */
    public static BindMobileInfo parseJson(JSONObject jsonObj) {
        BindMobileInfo mobileInfo = new BindMobileInfo();

        mobileInfo.setMobile(JSONUtils.getString(jsonObj, "mobile"));
        mobileInfo.setUid(JSONUtils.getString(jsonObj, "uid"));
        mobileInfo.setServerId(JSONUtils.getString(jsonObj, "serverId"));
        mobileInfo.setZoneId(JSONUtils.getString(jsonObj, "zoneId"));
        mobileInfo.setRoleId(JSONUtils.getString(jsonObj, "roleId"));
        mobileInfo.setRoleName(JSONUtils.getString(jsonObj, "roleName"));
        return mobileInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUid() {
        return uid;
    }

    public String getServerId() {
        return serverId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

}
