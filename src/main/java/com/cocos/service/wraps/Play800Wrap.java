/*
 * Adapts the generic SDK interface to the WXCommPlatform SDK, covering init, login, payment,
 * logout, role reporting, exit handling and activity lifecycle forwarding. Platform init is
 * asynchronous, so login saves its listener and a request flag, and the init-success callback
 * replays that login. Each result goes to the caller's stored listener if one was given, otherwise
 * to the script as sdkLoginCb, sdkPayCb or sdkLogoutCb. Lifecycle overrides call the superclass
 * first, then pass the current activity to the platform.
 */
package com.cocos.service.wraps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cocos.service.SDKWrapper;
import com.cocos.service.sdkCommon.SDKClass;
import com.cocos.service.sdkCommon.accountView.AccountViewParams;
import com.cocos.service.sdkCommon.accountView.IAccountViewRespListener;
import com.cocos.service.sdkCommon.login.ILoginRespListener;
import com.cocos.service.sdkCommon.login.LoginReq;
import com.cocos.service.sdkCommon.login.LoginResp;
import com.cocos.service.sdkCommon.logout.ILogoutRespListenner;
import com.cocos.service.sdkCommon.logout.LogoutResp;
import com.cocos.service.sdkCommon.pay.IPayRespListener;
import com.cocos.service.sdkCommon.pay.PayReq;
import com.cocos.service.sdkCommon.pay.PayResp;
import com.cocos.service.sdkCommon.roleInfo.RoleInfo;
import com.cocos.service.sdkCommon.sdkInit.IInitRespListener;
import com.cocos.service.sdkCommon.sdkInit.InitParams;
import com.cocos.service.utils.utils.DxLog;
import com.cocos.service.utils.utils.JsbBridgeUtil;
import com.wx.platform.WXCommPlatform;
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

public class Play800Wrap extends SDKClass {

    String LOG_TAG = "Play800Wrap";

    /**
     * Only the platform's init callback changes this flag, and login returns early until it is
     * true.
     */
    Boolean _initSucc = false;
    /**
     * Each login call sets this, even before init, so the init-success handler knows to replay the
     * login.
     */
    Boolean _requestLogined = false;
    /**
     * Each listener field holds the latest caller's listener and is overwritten by the next call.
     * A null listener routes results to the script instead.
     */
    ILoginRespListener _loginCbListener = null;
    ILogoutRespListenner _logoutCbListener = null;
    IPayRespListener _payCbListener = null;
    RoleInfo _recordRoleInfo = null;

    @Override
    public void init(Context ctx) {
        super.init(ctx);
        DxLog.i(LOG_TAG, "==>init()  ");
        // The platform answers later, and _initSucc stays false until then.
        WXCommPlatform.getInstance().onCreate(getCurrentActivity(), new WXInitListener() {
            @Override
            public void onInitSuccess() {
                _initSucc = true;
                DxLog.i(LOG_TAG, "==>init success");
                // initSdk on SDKWrapper is called with 2 and then 3, followed by onInitSuccess,
                // and only once the platform reports success.
                SDKWrapper.shared().initSdk(2, null, null);
                SDKWrapper.shared().initSdk(3, null, null);
                SDKWrapper.shared().onInitSuccess();
                // The account listener is added only after init succeeds, so platform-side logouts
                // are not seen before that.
                addAccountListener();
                // 初始化成功后如果请求过登录,马上执行登录
                if(_requestLogined)
                {
                     DxLog.i(LOG_TAG, "==>request relogin");
                     // Replays the login with a null request and the listener saved by the earlier
                     // login call.
                     login(null, _loginCbListener);
                }
            }

            @Override
            public void onInitFailure(String s) {
                // Nothing is reported to the caller on failure, so a pending login stays pending.
                _initSucc = false;
                DxLog.i(LOG_TAG, "==>init fail");
            }
        });
    }

    private void addAccountListener() {
        // Handles logouts started by the platform itself, always with code 0, and routes them to
        // the last logout listener or to the script event.
        WXCommPlatform.getInstance().addAccountListener(new WXAccountListener() {
            @Override
            public void onAccountLogout() {
                LogoutResp logoutResp = new LogoutResp(
                        0, "退出成功", new JSONObject());
                if (_logoutCbListener != null) {
                    _logoutCbListener.onResp(logoutResp);
                } else
                {
                    JsbBridgeUtil.sendToScript("sdkLogoutCb",logoutResp);
                }
            }

            @Override
            public void onTimeOver() {
                // A time-over notice finishes the current activity.
                getCurrentActivity().finish();
            }
        });
    }

    @Override
    public void accountView(AccountViewParams accountViewParams, IAccountViewRespListener listener) {
        // 界面显示处理，如果SDK没有这块的,可以不管
    }

    @Override
    public void login(LoginReq loginReq, ILoginRespListener listener){
        // The listener and flag are stored before the init check, so a call made before init is
        // kept rather than dropped.
        _loginCbListener = listener;
        _requestLogined = true;
        DxLog.i(LOG_TAG, "==>login()  inited: " + _initSucc.toString());
        if(!_initSucc)
        {
            return;
        }
        WXCommPlatform.getInstance().login(getCurrentActivity(), new WXLoginListener() {
            @Override
            public void onLoginSuccess(WXUser wxUser) {
                try {
                    // The user's data string becomes the response payload. If it is not valid
                    // JSON, the exception is only printed and no response is sent.
                    JSONObject retLoginData = new JSONObject(wxUser.getData());
                    LoginResp loginResp = new LoginResp(0,
                            "登录成功", retLoginData);
                    // userId comes from the platform uid, and the token from the session id.
                    loginResp.setUserId(wxUser.getUid());
                    loginResp.setToken(wxUser.getSessionId());
                    if(_loginCbListener != null)
                    {
                        _loginCbListener.onResp(loginResp);
                    }  else
                    {
                        JsbBridgeUtil.sendToScript("sdkLoginCb",loginResp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFailure(String s) {
                // Failure always uses code 4 with null data, and the platform's reason string is
                // not passed on.
                LoginResp loginResp = new LoginResp(4,
                        "登录失败", null);
                if(_loginCbListener != null)
                {
                    _loginCbListener.onResp(loginResp);
                } else{
                    JsbBridgeUtil.sendToScript("sdkLoginCb",loginResp);
                }
            }
        });
    }

    @Override
    public void pay(PayReq payReq, IPayRespListener listener) {
        _payCbListener = listener;
        WXPayInfo payInfo = new WXPayInfo();
        // Every order is sent with a goods count of 1 and a ratio of 10.
        payInfo.setGoodsCount(1);
        payInfo.setRatio(10);
        payInfo.setExtraInfo(payReq.getExtraInfo());
        // nPrice must parse as an integer and is multiplied by 100, so "6" gives 600. A value like
        // "6.5" makes parseInt throw before the platform is called.
        payInfo.setPrice(Integer.parseInt(payReq.getnPrice()) * 100);
        payInfo.setProductId(payReq.getProductId());
        payInfo.setProductName(payReq.getProductName());
        payInfo.setProductDesc(payReq.getProductDesc());
        payInfo.setRoleId(payReq.getRoleId());
        payInfo.setRoleLevel(payReq.getRoleLevel());
        payInfo.setRoleName(payReq.getRoleName());
        payInfo.setServerId(payReq.getServerId());
        payInfo.setServerName(payReq.getServerName());
        DxLog.i(LOG_TAG, "==>pay()  ext=" + payInfo.getExtraInfo() + "'productId=" + payInfo.getProductId() +
                "'productName=" + payInfo.getProductName());
        // The order id is System.currentTimeMillis() appended to a fixed prefix.
        payInfo.setOrderId("2019" + System.currentTimeMillis());
        WXCommPlatform.getInstance().pay(getCurrentActivity(), payInfo, new WXPayListener() {
            @Override
            public void onPaySuccess(String orderId) {
                JSONObject retPayInfoJSON = new JSONObject();
                // Success returns code 0 with an empty JSON object, and the order id passed in is
                // not included.
                PayResp payResp = new PayResp(0,
                        "支付成功", retPayInfoJSON);
                if(_payCbListener != null)
                {
                    _payCbListener.onResp(payResp);
                } else{
                    JsbBridgeUtil.sendToScript("sdkPayCb",payResp);
                }
            }

            @Override
            public void onPayFailure(String orderId, String s) {
                JSONObject retPayInfoJSON = new JSONObject();
                // Failure uses code 123001, also with empty data.
                PayResp payResp = new PayResp(123001,
                        "支付失败", retPayInfoJSON);
                if(_payCbListener != null)
                {
                    _payCbListener.onResp(payResp);
                } else{
                    JsbBridgeUtil.sendToScript("sdkPayCb",payResp);
                }
            }
        });
    }

    @Override
    public void logout(ILogoutRespListenner logoutRespListenner){
        // The account listener also uses this stored listener for logouts the platform starts.
        _logoutCbListener = logoutRespListenner;
        DxLog.i(LOG_TAG, "==>logout()  ");
        // Routing matches login: the stored listener if present, otherwise the "sdkLogoutCb"
        // event.
        WXCommPlatform.getInstance().logout(getCurrentActivity(), new WXLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                DxLog.i(LOG_TAG, "==>onLogoutResult() success");
                JSONObject jobj = new JSONObject();
                LogoutResp logoutResp = new LogoutResp(0, "退出成功", jobj);
                if( _logoutCbListener != null)
                {
                    _logoutCbListener.onResp(logoutResp);
                } else{
                    JsbBridgeUtil.sendToScript("sdkLogoutCb",logoutResp);
                }
            }

            @Override
            public void onLogoutFailure(String s) {
                JSONObject jobj = new JSONObject();
                // Code 1 marks a logout failure and code 0 a success.
                LogoutResp logoutResp = new LogoutResp(1, "退出失败", jobj);
                if( _logoutCbListener != null)
                {
                    _logoutCbListener.onResp(logoutResp);
                }  else {
                    JsbBridgeUtil.sendToScript("sdkLogoutCb",logoutResp);
                }
            }
        });
    }

    @Override
    public void reportRoleInfo(RoleInfo roleInfo){
        // The event type maps "1" to 1, "2" to 0 and "3" to 2. Any other value returns without
        // submitting anything.
        int submitType = -1;
        if (roleInfo.getEventType().equals("1")) {
            submitType = 1;
        } else if (roleInfo.getEventType().equals("2")) {
            submitType = 0;
        } else if (roleInfo.getEventType().equals("3")) {
            submitType = 2;
        } else {
            return;
        }

        SubmitData data = new SubmitData();
        data.setTypeId(submitType);
        data.setRoleId(roleInfo.getRoleId());
        data.setRoleName(roleInfo.getRoleName());
        data.setRoleLevel(roleInfo.getRoleLevel());
        // The server id and name are sent as the zone fields.
        data.setZoneId(roleInfo.getServerId());
        data.setZoneName(roleInfo.getServerName());
        data.setVip(roleInfo.getVipLevel());
        data.setPartyName(roleInfo.getPartyName());
        data.setCreateRoleTime(roleInfo.getRoleCreateTime());
        // Online time is always sent as "0".
        data.setOnLineTime("0");

        DxLog.i(LOG_TAG, "==>reportRoleInfo() params: " + data.toString());
        WXCommPlatform.getInstance().submitRoleData(getCurrentActivity(), data);
    }

    /**
     * Asks the platform whether the account is bound, and the answer arrives asynchronously in the
     * listener.
     */
    public void queryBindingStatus() {
        WXCommPlatform.getInstance().queryBindingStatus(new WXQueryBindingStatusListener() {
            @Override
            public void onSucceed(boolean isBinded) {
                //实现是否已经绑定的业务逻辑
            }

            @Override
            public void onFailure(String s) {
                //实现查询失败的业务逻辑
            }
        });
    }

    /**
     * Opens the platform's bind flow on the current activity, and the bound number arrives in
     * onBindSucceed.
     */
    public void bindPhoneNumber() {
        WXCommPlatform.getInstance().bind(getCurrentActivity(), new WXBindCallListener() {
            @Override
            public void onBindSucceed(String phoneNumber) {
                //实现绑定成功的业务逻辑
            }

            @Override
            public void onBindFailure(String s) {
                //实现绑定失败的业务逻辑
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle override below calls super first, then forwards the current activity to
        // the matching platform method.
        WXCommPlatform.getInstance().onStart(getCurrentActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        WXCommPlatform.getInstance().onPause(getCurrentActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        WXCommPlatform.getInstance().onResume(getCurrentActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXCommPlatform.getInstance().onNewIntent(getCurrentActivity(), intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        WXCommPlatform.getInstance().onStop(getCurrentActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WXCommPlatform.getInstance().onDestroy(getCurrentActivity());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        WXCommPlatform.getInstance().onRestart(getCurrentActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WXCommPlatform.getInstance().onConfigurationChanged(getCurrentActivity(), newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WXCommPlatform.getInstance().onSaveInstanceState(getCurrentActivity(), outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        WXCommPlatform.getInstance().onRestoreInstanceState(getCurrentActivity(), savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WXCommPlatform.getInstance().onActivityResult(getCurrentActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WXCommPlatform.getInstance().onRequestPermissionsResult(getCurrentActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Both onExitSuccess and onGameExit kill the process here without asking, while an exit
        // failure leaves the game running.
        super.onBackPressed();
        DxLog.d("SDKClass", "onBackPressed");
        WXCommPlatform.getInstance().exit(getCurrentActivity(), new WXExitListener() {
            @Override
            public void onExitSuccess() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onGameExit() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onExitFailure(String s) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass result is ignored. The back key is routed through exitApp, and false is
        // always returned.
        super.onKeyDown(keyCode, event);
        DxLog.d("SDKClass", "==> onKeyDown: " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        }
        return false;
    }

    @Override
    public void exitApp() {
        // Unlike onBackPressed, onGameExit here asks the player to confirm through showAlertDialog
        // before the process is killed.
        WXCommPlatform.getInstance().exit(getCurrentActivity(), new WXExitListener() {
            @Override
            public void onExitSuccess() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onGameExit() {
                showAlertDialog();
            }

            @Override
            public void onExitFailure(String s) {

            }
        });
    }

    private void showAlertDialog(){
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The negative button carries the "确定" label, so only that button kills the
                // process, and "取消" just closes the dialog.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // 退出游戏
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        };

        new AlertDialog.Builder(getCurrentActivity())
                .setTitle("")
                .setMessage("     是否退出游戏")
                .setPositiveButton("取消", listener)
                .setNegativeButton("确定", listener)
                .show();
    }

    /**
     * Left empty, because platform init already runs in init.
     */
    @Override
    public void initSdk(InitParams initParams, IInitRespListener initRespListener){

    }


}
