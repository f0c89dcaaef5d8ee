/*
 * Receives a wrap's logout result, as a LogoutResp, through onResp.
 */
package com.cocos.service.sdkCommon.logout;

public interface ILogoutRespListenner {
    void onResp(LogoutResp resp);
}
