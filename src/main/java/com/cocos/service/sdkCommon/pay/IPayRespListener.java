/*
 * Receives a wrap's pay result, as a PayResp, through onResp.
 */
package com.cocos.service.sdkCommon.pay;

public interface IPayRespListener {
    void onResp(PayResp resp);
}
