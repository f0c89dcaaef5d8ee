/*
 * Login result that also carries the account's user id and token, which toJSON adds beside code,
 * msg and data.
 */
package com.cocos.service.sdkCommon.login;

import com.cocos.service.sdkCommon.RespParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the platform's user id and token to the result.
 */
public class LoginResp extends RespParams {

    private String userId;
    private String token;

    public LoginResp(int code, String msg, JSONObject data) {
        super(code, msg, data);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // userId and token go at the top level, not inside data. Either one left unset stays null,
        // so its key is omitted.
        return super.toJSON().put("userId", userId).put("token", token);
    }
}
