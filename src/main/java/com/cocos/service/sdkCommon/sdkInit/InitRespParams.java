/*
 * Fixed successful init result: code 0, a success message and an empty data object.
 */
package com.cocos.service.sdkCommon.sdkInit;

import com.cocos.service.sdkCommon.RespParams;

import org.json.JSONObject;

public class InitRespParams extends RespParams {

    public InitRespParams() {
        super(0, "初始化成功", new JSONObject());
    }
}
