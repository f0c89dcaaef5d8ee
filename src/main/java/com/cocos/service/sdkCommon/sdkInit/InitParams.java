/*
 * Empty parameter type that initSdk receives.
 */
package com.cocos.service.sdkCommon.sdkInit;

public class InitParams {
}
