/*
 * Base reply type that init, login, logout and pay results extend. toJSON turns it into an object
 * before it is sent or read.
 */
package com.cocos.service.sdkCommon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A result of a common SDK call, sent to the script as {"code", "msg", "data"}.
 */
public class RespParams {

    protected int code;
    protected String msg;
    protected JSONObject data;

    public RespParams(int code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject jobj = new JSONObject();
        jobj.put("code", code);
        jobj.put("msg", msg);
        // A null msg or data leaves that key out, since org.json's put removes a key for a null
        // value. isNull still reports it as null.
        jobj.put("data", data);
        return jobj;
    }
}
