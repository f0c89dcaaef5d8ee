/*
 * Listener type for accountView replies; it declares no method.
 */
package com.cocos.service.sdkCommon.accountView;

public interface IAccountViewRespListener {
}
