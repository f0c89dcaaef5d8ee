/*
 * Logout result with nothing beyond code, msg and data.
 */
package com.cocos.service.sdkCommon.logout;

import com.cocos.service.sdkCommon.RespParams;

import org.json.JSONObject;

public class LogoutResp extends RespParams {

    public LogoutResp(int code, String msg, JSONObject data) {
        super(code, msg, data);
    }
}
