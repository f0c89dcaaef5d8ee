/*
 * Starts the crash reporter with the APP_ID from the "BUGLY" section of the game SDK config, and
 * offers a deliberate test crash. initSdk tells the caller it is done only after the reporter has
 * started.
 */
package com.cocos.service.wraps;

import com.cocos.service.sdkCommon.SDKClass;
import com.cocos.service.sdkCommon.sdkInit.IInitRespListener;
import com.cocos.service.sdkCommon.sdkInit.InitParams;
import com.cocos.service.sdkCommon.sdkInit.InitRespParams;
import com.cocos.service.utils.GlobalFuncUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class BuglyWrap extends SDKClass {

    @Override
    public void initSdk(InitParams initParams, IInitRespListener listener){
        try {
            String gameSdkConfig = GlobalFuncUtil.getGameSdkConfig();
            JSONObject jobj = new JSONObject(gameSdkConfig).getJSONObject("BUGLY");
            String bugly_appId = jobj.getString("APP_ID");
            CrashReport.initCrashReport(getApplicationContext(), bugly_appId, true);
            // Any failure, such as a missing BUGLY or APP_ID key, is swallowed, so in that case
            // the listener never hears back.
            if(listener != null){
                listener.onResp(new InitRespParams());
            }
        } catch (Exception e){

        }
    }
    

    /**
     * Throws a test Java crash through CrashReport, so reporting can be checked after initSdk has
     * run.
     */
    public void testJavaCrash(){
        CrashReport.testJavaCrash();
    }
}
