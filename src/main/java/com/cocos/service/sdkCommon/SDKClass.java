/*
 * Gives every call that SDKWrapper fans out an empty default, so a wrap overrides only the calls
 * it handles and stays silent on the rest. The context passed to init is the only state kept here.
 * Both accessors read that context, so init must have run before either is used.
 */
package com.cocos.service.sdkCommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cocos.service.sdkCommon.accountView.AccountViewParams;
import com.cocos.service.sdkCommon.accountView.IAccountViewRespListener;
import com.cocos.service.sdkCommon.login.ILoginRespListener;
import com.cocos.service.sdkCommon.login.LoginReq;
import com.cocos.service.sdkCommon.logout.ILogoutRespListenner;
import com.cocos.service.sdkCommon.pay.IPayRespListener;
import com.cocos.service.sdkCommon.pay.PayReq;
import com.cocos.service.sdkCommon.roleInfo.RoleInfo;
import com.cocos.service.sdkCommon.sdkInit.IInitRespListener;
import com.cocos.service.sdkCommon.sdkInit.InitParams;

/**
 * Base of every wrap: keeps the context that init passes in. Each call that a wrap does not
 * override does nothing.
 */
public class SDKClass {

    /**
     * Null until init; SDKWrapper.init passes the activity itself.
     */
    private Context mContext;

    public void init(Context ctx) {
        mContext = ctx;
    }

    /**
     * The cast holds only if init was given an Activity; with any other Context it throws
     * ClassCastException.
     */
    public Activity getCurrentActivity() {
        return (Activity) mContext;
    }

    /**
     * Goes through mContext, so it throws NullPointerException if init has not run.
     */
    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    public void initSdk(InitParams initParams, IInitRespListener listener) {}
    /**
     * SDKWrapper has no method that forwards this one.
     */
    public void accountView(AccountViewParams accountViewParams, IAccountViewRespListener listener) {}
    public void login(LoginReq loginReq, ILoginRespListener listener) {}
    public void logout(ILogoutRespListenner listener) {}
    public void pay(PayReq payReq, IPayRespListener listener) {}
    public void reportRoleInfo(RoleInfo roleInfo) {}
    public void exitApp() {}

    public void onStart() {}
    public void onPause() {}
    public void onResume() {}
    public void onNewIntent(Intent intent) {}
    public void onStop() {}
    public void onDestroy() {}
    public void onRestart() {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onBackPressed() {}

    /**
     * Returning false means the key was not consumed, so without an override the activity handles
     * it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
