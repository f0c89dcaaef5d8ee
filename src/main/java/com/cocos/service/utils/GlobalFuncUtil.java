/*
 * Static helpers. One reads the game SDK config asset into a static string that SDKWrapper later
 * parses; the other puts text on the system clipboard.
 */
package com.cocos.service.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cocos.service.utils.utils.DxLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GlobalFuncUtil {

    /** The asset that holds the game SDK config. */
    public static final String GAME_SDK_CONFIG = "gameSdkConfig.json";

    /**
     * Shared by every caller and replaced only by a load that succeeds.
     */
    private static String sGameSdkConfig = "";

    /** Reads the config asset once per start, before the wraps need it. */
    public static void loadGameSdkConfig(Context ctx) {
        try (InputStream in = ctx.getAssets().open(GAME_SDK_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoding once, after all chunks are joined, keeps a multi-byte UTF-8 character that
            // spans two chunks intact.
            sGameSdkConfig = out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or read error is only logged, and the earlier text stays.
            DxLog.i("GlobalFuncUtil", "no " + GAME_SDK_CONFIG + ": " + e);
        }
    }

    /** The config's text, "" until it has been loaded. */
    public static String getGameSdkConfig() {
        return sGameSdkConfig;
    }

    public static void copyStrToClipboard(Context ctx, String s) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with plain text labelled "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", s));
    }
}
