/*
 * Reads the script's pay arguments from the JSON object it holds, only when a getter is called.
 */
package com.cocos.service.sdkCommon.pay;

import org.json.JSONObject;

/**
 * A pay request as the script sends it: each getter reads the key of its name.
 */
public class PayReq {

    /**
     * Held by reference, so later changes to the object show up in the getters; a null object
     * would make every getter throw.
     */
    private final JSONObject params;

    public PayReq(JSONObject params) {
        this.params = params;
    }

    /**
     * optString gives an empty string for a missing key and the text form of any other value, so
     * {"nPrice":6} reads as "6".
     */
    public String getnPrice() { return params.optString("nPrice"); }
    public String getProductId() { return params.optString("productId"); }
    public String getProductName() { return params.optString("productName"); }
    public String getProductDesc() { return params.optString("productDesc"); }
    public String getRoleId() { return params.optString("roleId"); }
    public String getRoleLevel() { return params.optString("roleLevel"); }
    public String getRoleName() { return params.optString("roleName"); }
    public String getServerId() { return params.optString("serverId"); }
    public String getServerName() { return params.optString("serverName"); }
    public String getExtraInfo() { return params.optString("extraInfo"); }
}
