/*
 * Describes a game role. It has no setters, so it is filled only through parseJson, and levels and
 * the create time are kept as the text given. Only uid has a getter, and toString prints all
 * twelve fields for logs.
 */
package com.syverio.client.api.entity;

import com.syverio.client.api.utils.JSONUtils;

import org.json.JSONObject;

/**
 * The game role the SDK reports on. Every field may be null.
 */
public class RoleInfo {

    private String uid;

    private String roleId;

    private String roleName;

    /**
     * Kept as text, not a number: a JSON value of 12 is stored as "12" by optString, and no range
     * is checked.
     */
    private String roleLevel;

    private String vipLevel;

    private String serverId;

    private String serverName;

    private String zoneId;

    private String zoneName;

    private String partyName;

    /**
     * Stored as whatever text the game sent; no format or unit is parsed here.
     */
    private String roleCreateTime;

    private String ext;

    /**
     * Builds an instance from a JSON object, each field read by its exact key; a missing key
     * leaves the field null.
     */
    public static RoleInfo parseJson(JSONObject jsonObj) {
        // A null jsonObj gives an instance with every field null, since JSONUtils.getString
        // returns null for it. A key holding JSON null counts as missing.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = JSONUtils.getString(jsonObj, "uid");
        roleInfo.roleId = JSONUtils.getString(jsonObj, "roleId");
        roleInfo.roleName = JSONUtils.getString(jsonObj, "roleName");
        roleInfo.roleLevel = JSONUtils.getString(jsonObj, "roleLevel");
        roleInfo.vipLevel = JSONUtils.getString(jsonObj, "vipLevel");
        roleInfo.serverId = JSONUtils.getString(jsonObj, "serverId");
        roleInfo.serverName = JSONUtils.getString(jsonObj, "serverName");
        roleInfo.zoneId = JSONUtils.getString(jsonObj, "zoneId");
        roleInfo.zoneName = JSONUtils.getString(jsonObj, "zoneName");
        roleInfo.partyName = JSONUtils.getString(jsonObj, "partyName");
        roleInfo.roleCreateTime = JSONUtils.getString(jsonObj, "roleCreateTime");
        roleInfo.ext = JSONUtils.getString(jsonObj, "ext");
        return roleInfo;
    }

    /**
     * Returns null when the JSON had no uid.
     */
    public String getUid() {
        return uid;
    }


    @Override
    public String toString() {
        return "RoleInfo{"
                + "uid=" + uid
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", vipLevel=" + vipLevel
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", zoneId=" + zoneId
                + ", zoneName=" + zoneName
                + ", partyName=" + partyName
                + ", roleCreateTime=" + roleCreateTime
                + ", ext=" + ext
                + "}";
    }
}
