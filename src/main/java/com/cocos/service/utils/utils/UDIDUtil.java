/*
 * Returns a random UUID per install, kept in the "udid" preferences file under the key "udid".
 */
package com.cocos.service.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UDIDUtil {

    /** An id made on the first call and kept in the app's preferences, so it stays the same. */
    public static String getUdid(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("udid", Context.MODE_PRIVATE);
        String udid = sp.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            // apply writes in the background, but the same value is returned right away and is
            // what later reads get.
            sp.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
