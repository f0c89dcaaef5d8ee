/*
 * Empty parameter type for accountView; it carries no fields.
 */
package com.cocos.service.sdkCommon.accountView;

public class AccountViewParams {
}
