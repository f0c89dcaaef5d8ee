/*
 * Empty login request; GameSdkBridge sends a new one for each login from the script.
 */
package com.cocos.service.sdkCommon.login;

public class LoginReq {
}
