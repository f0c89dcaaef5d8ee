// Stand-in for the login/pay platform's SDK (not served anywhere this project can reach). It keeps
// one signed-in user, made up here; it logs each call under the tag "WXCommPlatform"; pay answers
// unpaid unless a test's own call to setPaid has set it to paid; exit leaves the exit to the game.
package com.wx.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXBindCallListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXQueryBindingStatusListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class WXCommPlatform {

    private static final String TAG = "WXCommPlatform";
    private static final WXCommPlatform sInstance = new WXCommPlatform();

    private WXAccountListener mAccountListener;
    private WXUser mUser;
    private boolean mPaid;

    public static WXCommPlatform getInstance() {
        return sInstance;
    }

    private void log(String msg) {
        Log.i(TAG, msg);
    }

    /** Init succeeds, reported later on the main thread. */
    public void onCreate(Activity activity, WXInitListener listener) {
        log("onCreate");
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }

    public void addAccountListener(WXAccountListener listener) {
        mAccountListener = listener;
    }

    /** The platform's own logout of the signed-in account, as its account menu would do it. */
    public void accountLogout() {
        mUser = null;
        mAccountListener.onAccountLogout();
    }

    /** Signs in a new user; fails when the activity is finishing and so cannot show the sign-in. */
    public void login(Activity activity, WXLoginListener listener) {
        log("login");
        if (activity.isFinishing()) {
            listener.onLoginFailure("activity is finishing");
            return;
        }
        String uid = UUID.randomUUID().toString();
        String sessionId = UUID.randomUUID().toString();
        try {
            mUser = new WXUser(uid, sessionId, new JSONObject().put("uid", uid).put("sessionId", sessionId).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onLoginSuccess(mUser);
    }

    public void logout(Activity activity, WXLogoutListener listener) {
        log("logout");
        if (mUser == null) {
            listener.onLogoutFailure("not signed in");
            return;
        }
        mUser = null;
        listener.onLogoutSuccess();
    }

    /** Sets whether the next payments are paid; only a test calls it. */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public void pay(Activity activity, WXPayInfo payInfo, WXPayListener listener) {
        log("pay " + payInfo);
        if (mPaid) {
            listener.onPaySuccess(payInfo.getOrderId());
        } else {
            listener.onPayFailure(payInfo.getOrderId(), "unpaid");
        }
    }

    public void submitRoleData(Activity activity, SubmitData data) {
        log("submitRoleData " + data);
    }

    public void queryBindingStatus(WXQueryBindingStatusListener listener) {
        log("queryBindingStatus");
        listener.onSucceed(false);
    }

    public void bind(Activity activity, WXBindCallListener listener) {
        log("bind");
        listener.onBindFailure("no phone binding here");
    }

    /** Leaves the exit to the game. */
    public void exit(Activity activity, WXExitListener listener) {
        log("exit");
        listener.onGameExit();
    }

    public void onStart(Activity activity) { log("onStart"); }
    public void onPause(Activity activity) { log("onPause"); }
    public void onResume(Activity activity) { log("onResume"); }
    public void onNewIntent(Activity activity, Intent intent) { log("onNewIntent"); }
    public void onStop(Activity activity) { log("onStop"); }
    public void onDestroy(Activity activity) { log("onDestroy"); }
    public void onRestart(Activity activity) { log("onRestart"); }
    public void onConfigurationChanged(Activity activity, Configuration newConfig) { log("onConfigurationChanged"); }
    public void onSaveInstanceState(Activity activity, Bundle outState) { log("onSaveInstanceState"); }
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) { log("onRestoreInstanceState"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode);
    }
}
