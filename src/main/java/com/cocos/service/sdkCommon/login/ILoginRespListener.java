/*
 * Receives a wrap's login result, as a LoginResp, through onResp.
 */
package com.cocos.service.sdkCommon.login;

public interface ILoginRespListener {
    void onResp(LoginResp resp);
}
