// Stand-in for the game engine's script bridge (the engine is not rebuilt here): it carries
// messages both ways between the game's script and Java. A test plays the script through
// setScriptCallback and sendToNative.
package com.cocos.lib;

public class JsbBridge {

    public interface ICallback {
        void onScript(String name, String arg);
    }

    private static ICallback sNativeCallback;
    private static ICallback sScriptCallback;

    /** The Java side's receiver of the script's messages. */
    public static void setCallback(ICallback callback) {
        sNativeCallback = callback;
    }

    /**
     * Drops the message unless setScriptCallback has set a receiver, unlike Cocos, where this is a
     * native call into the script engine.
     */
    public static void sendToScript(String name, String arg) {
        if (sScriptCallback != null) {
            sScriptCallback.onScript(name, arg);
        }
    }

    /** The script side's receiver of Java's messages. */
    public static void setScriptCallback(ICallback callback) {
        sScriptCallback = callback;
    }

    public static void sendToNative(String name, String arg) {
        if (sNativeCallback != null) {
            sNativeCallback.onScript(name, arg);
        }
    }
}
