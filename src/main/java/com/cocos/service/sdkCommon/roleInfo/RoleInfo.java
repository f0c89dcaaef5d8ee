/*
 * Reads the script's role report fields from the JSON object it holds, only when a getter is
 * called.
 */
package com.cocos.service.sdkCommon.roleInfo;

import org.json.JSONObject;

/**
 * The role data as the script sends it: each getter reads the key of its name.
 */
public class RoleInfo {

    private final JSONObject params;

    public RoleInfo(JSONObject params) {
        this.params = params;
    }

    /**
     * A missing key reads as an empty string, and any other value is turned into text; an
     * eventType of 3 reads as "3".
     */
    public String getEventType() { return params.optString("eventType"); }
    public String getRoleId() { return params.optString("roleId"); }
    public String getRoleName() { return params.optString("roleName"); }
    public String getRoleLevel() { return params.optString("roleLevel"); }
    public String getServerId() { return params.optString("serverId"); }
    public String getServerName() { return params.optString("serverName"); }
    public String getVipLevel() { return params.optString("vipLevel"); }
    public String getPartyName() { return params.optString("partyName"); }
    /**
     * roleCreateTime also comes back as text, whatever form the script sent.
     */
    public String getRoleCreateTime() { return params.optString("roleCreateTime"); }
}
