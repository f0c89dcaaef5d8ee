/*
 * A single shared instance sits between the activity and the SDK wraps. AppActivity calls init
 * when it is created and forwards its lifecycle here, and the script bridge calls login, logout,
 * pay and reportRoleInfo. init must come first: until then the wrap list is empty, so every
 * broadcast does nothing and every indexed call is skipped. Broadcasts visit the wraps in list
 * order, while initSdk and exitApp reach one wrap by its position.
 */
package com.cocos.service;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cocos.service.sdkCommon.SDKClass;
import com.cocos.service.sdkCommon.login.ILoginRespListener;
import com.cocos.service.sdkCommon.login.LoginReq;
import com.cocos.service.sdkCommon.logout.ILogoutRespListenner;
import com.cocos.service.sdkCommon.pay.IPayRespListener;
import com.cocos.service.sdkCommon.pay.PayReq;
import com.cocos.service.sdkCommon.roleInfo.RoleInfo;
import com.cocos.service.sdkCommon.sdkInit.IInitRespListener;
import com.cocos.service.sdkCommon.sdkInit.InitParams;
import com.cocos.service.sdkCommon.sdkInit.InitRespParams;
import com.cocos.service.utils.GlobalFuncUtil;
import com.cocos.service.utils.utils.DxLog;
import com.cocos.service.utils.utils.JsbBridgeUtil;
import com.cocos.service.wraps.BuglyWrap;
import com.cocos.service.wraps.CommonWrap;
import com.cocos.service.wraps.Play800Wrap;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Holds the wraps, by index: 0 CommonWrap, 1 Play800Wrap, 2 BuglyWrap. Every lifecycle and common
 * SDK call goes to each of them.
 */
public class SDKWrapper {

    /**
     * Created when the class loads and kept statically, so it outlives any one activity; a
     * recreated activity reuses it, and init replaces the wraps.
     */
    private static final SDKWrapper mInstance = new SDKWrapper();
    /**
     * Empty and immutable until init, so calls made before init find no wrap.
     */
    private List<SDKClass> mSdkClasses = Arrays.asList();
    /**
     * Starts as an empty object and keeps its last value whenever the config text fails to parse.
     */
    private JSONObject mGameSdkCfg = new JSONObject();

    public static SDKWrapper shared() {
        return mInstance;
    }

    /**
     * Loads the game SDK config, then creates and inits the wraps with the activity.
     */
    public void init(Activity activity) {
        // Fills GlobalFuncUtil's static text first; the parse below reads that text, so the two
        // steps must stay in this order.
        GlobalFuncUtil.loadGameSdkConfig(activity);
        try {
            // A missing asset leaves the text empty, which org.json rejects like any malformed
            // text. Either case lands in the catch, and the previous config object is kept.
            mGameSdkCfg = new JSONObject(GlobalFuncUtil.getGameSdkConfig());
        } catch (JSONException e) {
            DxLog.i("SDKWrapper", "bad game SDK config: " + e);
        }
        // This order fixes the indices that initSdk and exitApp use and the order in which each()
        // visits the wraps. A second init replaces the list and all its wrap objects.
        mSdkClasses = Arrays.asList(new CommonWrap(), new Play800Wrap(), new BuglyWrap());
        // Every wrap gets the activity itself, which SDKClass keeps as its context.
        each(sdk -> sdk.init(activity));
    }

    public JSONObject getGameSdkCfg() {
        return mGameSdkCfg;
    }

    /** Runs initSdk of the wrap at that index; an index with no wrap does nothing. */
    public void initSdk(int index, InitParams initParams, IInitRespListener listener) {
        // Only the upper bound is checked, so an index of 3 or more does nothing; initSdk(1, ...)
        // reaches Play800Wrap alone.
        if (index < mSdkClasses.size()) {
            mSdkClasses.get(index).initSdk(initParams, listener);
        }
    }

    /**
     * Same index rule as initSdk: exitApp(0) reaches only CommonWrap.
     */
    public void exitApp(int index) {
        if (index < mSdkClasses.size()) {
            mSdkClasses.get(index).exitApp();
        }
    }

    /**
     * Sends a fixed success result to the script under "sdkInitCb": code 0 with an empty data
     * object. No wrap is involved.
     */
    public void onInitSuccess() {
        JsbBridgeUtil.sendToScript("sdkInitCb", new InitRespParams());
    }

    /**
     * Walks the list as it stands at call time; a wrap that throws stops the call from reaching
     * the wraps after it.
     */
    private void each(Consumer<SDKClass> call) {
        for (SDKClass sdk : mSdkClasses) {
            call.accept(sdk);
        }
    }

    /**
     * The same request and listener go to all three wraps. A wrap that keeps SDKClass's empty
     * method ignores the call, so only wraps that override it can answer.
     */
    public void login(LoginReq loginReq, ILoginRespListener listener) { each(sdk -> sdk.login(loginReq, listener)); }
    public void logout(ILogoutRespListenner listener) { each(sdk -> sdk.logout(listener)); }
    public void pay(PayReq payReq, IPayRespListener listener) { each(sdk -> sdk.pay(payReq, listener)); }
    public void reportRoleInfo(RoleInfo roleInfo) { each(sdk -> sdk.reportRoleInfo(roleInfo)); }

    /**
     * Lifecycle events reach every wrap in list order, CommonWrap first.
     */
    public void onStart() { each(SDKClass::onStart); }
    public void onPause() { each(SDKClass::onPause); }
    public void onResume() { each(SDKClass::onResume); }
    public void onNewIntent(Intent intent) { each(sdk -> sdk.onNewIntent(intent)); }
    public void onStop() { each(SDKClass::onStop); }
    public void onDestroy() { each(SDKClass::onDestroy); }
    public void onRestart() { each(SDKClass::onRestart); }
    public void onConfigurationChanged(Configuration newConfig) { each(sdk -> sdk.onConfigurationChanged(newConfig)); }
    public void onSaveInstanceState(Bundle outState) { each(sdk -> sdk.onSaveInstanceState(outState)); }
    public void onRestoreInstanceState(Bundle savedInstanceState) { each(sdk -> sdk.onRestoreInstanceState(savedInstanceState)); }
    public void onBackPressed() { each(SDKClass::onBackPressed); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        each(sdk -> sdk.onActivityResult(requestCode, resultCode, data));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        each(sdk -> sdk.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    /** True when a wrap consumed the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        for (SDKClass sdk : mSdkClasses) {
            // |= is used instead of || so every wrap sees the key even after one has consumed it;
            // the result is true if any wrap returned true.
            consumed |= sdk.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
