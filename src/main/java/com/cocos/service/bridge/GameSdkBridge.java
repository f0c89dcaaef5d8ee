/*
 * Maps the script's four SDK command names to SDKWrapper calls. Each lambda gets the argument
 * already parsed into a JSON object. Registering only fills JsbBridgeUtil's table, so nothing is
 * delivered until its start has hooked the engine bridge.
 */
package com.cocos.service.bridge;

import com.cocos.service.SDKWrapper;
import com.cocos.service.sdkCommon.login.LoginReq;
import com.cocos.service.sdkCommon.pay.PayReq;
import com.cocos.service.sdkCommon.roleInfo.RoleInfo;
import com.cocos.service.utils.utils.JsbBridgeUtil;

/**
 * Registers the common SDK calls for the script. Login, logout and pay pass no listener, so the
 * wrap replies "sdkLoginCb" / "sdkLogoutCb" / "sdkPayCb" itself.
 */
public class GameSdkBridge {

    public static void init() {
        // The script's argument is ignored here; a new empty LoginReq is sent instead.
        JsbBridgeUtil.putCallback("sdkLogin", arg -> SDKWrapper.shared().login(new LoginReq(), null));
        JsbBridgeUtil.putCallback("sdkLogout", arg -> SDKWrapper.shared().logout(null));
        // The parsed object is wrapped as is; its keys are read only when a wrap calls the
        // getters.
        JsbBridgeUtil.putCallback("sdkPay", arg -> SDKWrapper.shared().pay(new PayReq(arg), null));
        JsbBridgeUtil.putCallback("sdkReportRoleInfo", arg -> SDKWrapper.shared().reportRoleInfo(new RoleInfo(arg)));
    }
}
