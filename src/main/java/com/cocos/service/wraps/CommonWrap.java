/*
 * Starts the shared JS bridge and registers script-callable handlers for clipboard copy, SDK
 * config and device id. It keeps the screen on while the activity is resumed and runs a
 * signing-certificate check at startup. Script calls arrive through JsbBridgeUtil callbacks
 * registered in init, and answers go back through sendToScript under names ending in "Cb". The
 * certificate check compares a masked SHA1 fingerprint with the "SIGN" list in the SDK config. On
 * a mismatch it writes a marker file, and each later launch then closes the activity without
 * comparing again.
 */
package com.cocos.service.wraps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.cocos.service.SDKWrapper;
import com.cocos.service.bridge.GameSdkBridge;
import com.cocos.service.sdkCommon.SDKClass;
import com.cocos.service.utils.GlobalFuncUtil;
import com.cocos.service.utils.utils.JsbBridgeUtil;
import com.cocos.service.utils.utils.UDIDUtil;
import com.cocos.service.utils.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonWrap extends SDKClass {

    static Activity iActivity;
    /**
     * init saves this context and the static clipboard handler reads it, so init must run before
     * any script copy request.
     */
    static  Context curContext;


    @Override
    public void init(Context ctx)
    {
        // The bridge starts before GameSdkBridge.init and before the callbacks are registered, and
        // the signature check runs last, once the bridge is ready.
        super.init(ctx);
        curContext = ctx;
        JsbBridgeUtil.start(ctx);

        // 桥接处理初始化
        GameSdkBridge.init();

        initJsbBridgeFunc();
        Log.i("CommonWrap", "init");

        signatureVerification();
    }


    private void initJsbBridgeFunc(){
        //copyStrToClipboard
        JsbBridgeUtil.putCallback("copyStrToClipboard", (JSONObject arg) -> {
            copyStrToClipboard(arg);
        });

        //getGameSdkConfig
        JsbBridgeUtil.putCallback("getGameSdkConfig", (JSONObject arg) -> {
            getGameSdkConfig();
        });


        //getUdid
        JsbBridgeUtil.putCallback("getUdid", (JSONObject arg) -> {
            getUdid();
        });
    }


    /**
     * Expects {"value": text}. A null argument is ignored, and a missing "value" key only prints a
     * stack trace.
     */
    static void  copyStrToClipboard(JSONObject arg){
        if (arg != null) {
            try{
                String s = arg.getString("value");
                GlobalFuncUtil.copyStrToClipboard(curContext, s);
            } catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    static void  getGameSdkConfig(){
        try{
            // The config string is parsed and sent whole as the "getGameSdkConfigCb" event. A
            // parse error is swallowed, so the script gets no reply.
            String gameSdkConfig = GlobalFuncUtil.getGameSdkConfig();
            JSONObject jobj = new JSONObject(gameSdkConfig);
            JsbBridgeUtil.sendToScript("getGameSdkConfigCb", jobj);
            
        } catch (Exception e){

        }
    }

    private void  getUdid(){
        try{
            // Replies with {"udid": ...} as "getUdidCb". Any exception is swallowed and no reply
            // is sent.
            String udid = UDIDUtil.getUdid(getCurrentActivity());
            JSONObject  jobj = new JSONObject();
            jobj.put("udid", udid);
            JsbBridgeUtil.sendToScript("getUdidCb", jobj);
        } catch (Exception e){

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The keep-screen-on flag is added on resume and cleared on pause, so it only applies
        // while the activity is in the foreground.
        getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void showAlertDialog(){
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The negative button carries the "确定" label here, so only that button exits.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // 退出游戏
                    SDKWrapper.shared().exitApp(1);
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



    private void signatureVerification(){

        // The marker file sits in the app's private files directory, so it stays across launches.
        String filePath = getCurrentActivity().getFilesDir().getPath();

        String readFile = Utils.readFile(filePath + "/signatureVerification.txt");
        // A non-empty marker means an earlier run failed the check. The toast shows and the
        // activity finishes after 500 ms, without computing the hash again.
        if(!readFile.isEmpty()){
            Toast.makeText(getCurrentActivity(), "不要使用外挂", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentActivity().finish();
                }
            }, 500);

            return;
        }

        PackageManager pm = getCurrentActivity().getPackageManager();
        String packageName = getCurrentActivity().getPackageName();

        Signature[] singatrues;
        try {

            // SDK_INT above P means API 29 or later, where signers come from signingInfo. Older
            // releases read the signatures field instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Android 10 and later - use the signingInfo method to retrieve
                // signatures from the package info.
                PackageInfo packageInfo =
                        pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                singatrues = packageInfo.signingInfo.getApkContentsSigners();
            } else {
                // Android 9 and earlier
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                singatrues = packageInfo.signatures;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getCurrentActivity(), "The target package is not found!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }


        // Only the first signer's certificate is fingerprinted.
        byte[] cert = singatrues[0].toByteArray();
        InputStream input   = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        //SHA1
        String hash= null;
        try {
            // The SHA1 digest of the encoded certificate is 20 bytes, which byte2HexFormatted
            // turns into the masked string compared below.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(c.getEncoded());
            hash = byte2HexFormatted(md.digest());

        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            e.printStackTrace();
        }

        Log.i("CommonWrap", "hash: " + hash);

        // Each "SIGN" entry must equal the masked string exactly, because equals compares each
        // JSON element with hash.
        JSONObject config = SDKWrapper.shared().getGameSdkCfg();

        try{
            JSONArray jobj = config.getJSONArray("SIGN");

            boolean ok = false;

            // The loop keeps scanning after a match; one equal entry is enough to pass.
            for (int i = 0; i < jobj.length(); i++) {
                if(jobj.get(i).equals(hash)){
                    ok = true;
                }
            }

            // With no match, the toast shows, the marker is written and the activity finishes
            // after 500 ms.
            if(!ok){
                Toast.makeText(getCurrentActivity(), "不要使用外挂", Toast.LENGTH_SHORT).show();

                // The marker makes every later launch stop at the early check above.
                Utils.writeFile("true", filePath + "/signatureVerification.txt");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentActivity().finish();
                    }
                }, 500);
            }

        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    // Colon-separated upper-case hex, with bytes 5..14 masked as "**"
    private String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        // For a 20-byte SHA1 the result is five hex pairs, then ten "**:" pieces, then five hex
        // pairs, as in "AB:CD:EF:01:23:**:**:**:**:**:**:**:**:**:**:45:67:89:AB:CD".
        for (int i = 0; i < arr.length; i++) {
            if(i>=5 && i<15){
                str.append("**:");
            } else {
                // toHexString sign-extends a negative byte, so -102 gives "ffffff9a" and only the
                // last two characters "9a" are kept. A value of 10 gives "a", which is padded to
                // "0a".
                String h = Integer.toHexString(arr[i]);
                int l = h.length();
                if (l == 1) h = "0" + h;
                if (l > 2) h = h.substring(l - 2, l);
                str.append(h.toUpperCase());
                // No colon follows the final byte, while each masked slot adds its own colon.
                if (i < (arr.length - 1)) str.append(':');
            }

        }
        return str.toString();
    }
}
