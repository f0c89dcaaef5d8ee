/*
 * start installs one engine callback that looks command names up in a static table, putCallback
 * fills that table, and the two sendToScript methods post replies. Only the table as it stands
 * when a command arrives counts, so a command that arrives before its callback is registered is
 * dropped.
 */
package com.cocos.service.utils.utils;

import android.app.Activity;
import android.content.Context;

import com.cocos.lib.JsbBridge;
import com.cocos.service.sdkCommon.RespParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins the engine's script bridge: a message from the script names a command and carries its
 * argument as JSON text; the callback registered under that name gets it on the UI thread.
 */
public class JsbBridgeUtil {

    public interface ICallback {
        void onCall(JSONObject arg);
    }

    private static final String TAG = "JsbBridgeUtil";
    /**
     * Written by putCallback and read on the UI thread; a later put under the same name replaces
     * the earlier callback.
     */
    private static final Map<String, ICallback> sCallbacks = new HashMap<>();

    public static void start(Context ctx) {
        // The context must be an Activity so that runOnUiThread is available.
        Activity activity = (Activity) ctx;
        // Calling start again replaces the engine callback and binds it to the newer activity.
        JsbBridge.setCallback((name, arg) -> activity.runOnUiThread(() -> {
            ICallback callback = sCallbacks.get(name);
            if (callback == null) {
                // An unknown name is only logged, and the script gets no reply at all.
                DxLog.i(TAG, "no callback for " + name);
                return;
            }
            try {
                // A null or empty argument becomes an empty object, so a callback never receives
                // null.
                callback.onCall(arg == null || arg.isEmpty() ? new JSONObject() : new JSONObject(arg));
            } catch (JSONException e) {
                DxLog.i(TAG, name + ": bad argument " + arg);
            }
        }));
    }

    public static void putCallback(String name, ICallback callback) {
        sCallbacks.put(name, callback);
    }

    public static void sendToScript(String name, JSONObject data) {
        JsbBridge.sendToScript(name, data.toString());
    }

    public static void sendToScript(String name, RespParams resp) {
        try {
            sendToScript(name, resp.toJSON());
        } catch (JSONException e) {
            DxLog.i(TAG, name + ": " + e);
        }
    }
}
