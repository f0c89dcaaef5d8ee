/*
 * Pay result with nothing beyond code, msg and data.
 */
package com.cocos.service.sdkCommon.pay;

import com.cocos.service.sdkCommon.RespParams;

import org.json.JSONObject;

public class PayResp extends RespParams {

    public PayResp(int code, String msg, JSONObject data) {
        super(code, msg, data);
    }
}
