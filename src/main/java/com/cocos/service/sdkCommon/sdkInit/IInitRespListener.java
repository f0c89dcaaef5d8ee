/*
 * Receives a wrap's init result through onResp.
 */
package com.cocos.service.sdkCommon.sdkInit;

public interface IInitRespListener {
    void onResp(InitRespParams resp);
}
