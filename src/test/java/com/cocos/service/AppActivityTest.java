/*
 * Robolectric tests that start AppActivity under a chosen signing certificate and check the app
 * end to end. Script commands go in through JsbBridge.sendToNative, and replies are caught by the
 * script callback that setUp installs. The platform's calls are checked through the lines it logs
 * under the "WXCommPlatform" tag. Static state such as the SDKWrapper instance, Bugly and the
 * platform object carries across tests, so each test starts the app again and resets any platform
 * flag it changes.
 */
package com.cocos.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cocos.lib.JsbBridge;
import com.cocos.service.sdkCommon.RespParams;
import com.cocos.service.sdkCommon.pay.PayReq;
import com.cocos.service.sdkCommon.roleInfo.RoleInfo;
import com.cocos.service.wraps.BuglyWrap;
import com.cocos.service.wraps.Play800Wrap;
import com.tencent.bugly.crashreport.CrashReport;
import com.wx.platform.WXCommPlatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The default uncaught exception handler from before the test. tearDown puts it back so that a
     * handler installed during a start does not carry into later tests.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Replies sent to the script, by name; a second reply under the same name overwrites the
     * first.
     */
    private final Map<String, String> script = new HashMap<>();
    /**
     * File the signature check writes. Its presence alone makes a later start finish, whatever the
     * signer.
     */
    private final File marker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "signatureVerification.txt");
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        // Routes every message from native to script into the map.
        JsbBridge.setScriptCallback(script::put);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Starts the app with the test resource's certificate as signer; only a resumed start runs the platform's init. */
    private void start(String signer, boolean resume) throws Exception {
        // Loads a DER certificate from the test resources and installs it as the package's signer,
        // which is what the signature check reads.
        SigningInfo si = new SigningInfo();
        byte[] der = getClass().getResourceAsStream("/" + signer).readAllBytes();
        shadowOf(si).setSignatures(new Signature[]{new Signature(der)});
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = si;
        controller = Robolectric.buildActivity(AppActivity.class);
        // setup runs create, start and resume; create stops after onCreate.
        activity = (resume ? controller.setup() : controller.create()).get();
    }

    private JSONObject fromScript(String name, String arg) throws Exception {
        // The reply is read straight away, because runOnUiThread called on the main thread runs
        // inline. "getUdid", for example, is answered under "getUdidCb".
        JsbBridge.sendToNative(name, arg);
        // Removing the reply keeps a later call from seeing a stale one; null means no reply came.
        return script.containsKey(name + "Cb") ? new JSONObject(script.remove(name + "Cb")) : null;
    }

    private static List<String> platform() {
        // Keeps only the message texts, in logging order.
        return ShadowLog.getLogsForTag("WXCommPlatform").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void startWithListedSignerInitsEverySdk() throws Exception {
        start("signer.der", true);
        // The result of onInitSuccess reached the script with code 0.
        assertEquals(0, new JSONObject(script.get("sdkInitCb")).getInt("code"));
        // Bugly's state is static: every test starts the app, so only a start that never inits it leaves "unknown".
        assertEquals("test-app-id", CrashReport.getAppID());
        // The Java crash test method throws straight back to the caller.
        assertThrows(RuntimeException.class, () -> new BuglyWrap().testJavaCrash());
        // A full second passes with no delayed finish, unlike in the unlisted-signer case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        assertFalse(marker.exists());
    }

    @Test
    public void unlistedSignerOrMarkerFinishesTheActivity() throws Exception {
        // Only create runs, yet the check already fires.
        start("other.der", false);
        assertEquals("不要使用外挂", ShadowToast.getTextOfLatestToast());
        assertEquals("true", new String(Files.readAllBytes(marker.toPath())));
        // The finish comes exactly 500 ms later: not yet at 499 ms, done one millisecond after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());

        // The marker stays: the next start finishes even with a listed signer.
        start("signer.der", false);
        // Same 500 ms delay as on the first start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scriptCommandsClipboardConfigAndUdid() throws Exception {
        start("signer.der", true);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        fromScript("copyStrToClipboard", "{\"value\":\"hello\"}");
        // This call has no "value" key, so the clip from the first call stays in place.
        fromScript("copyStrToClipboard", "{}");
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // An empty argument is accepted, and the reply is the parsed config asset.
        JSONObject cfg = fromScript("getGameSdkConfig", "");
        assertEquals("test-app-id", cfg.getJSONObject("BUGLY").getString("APP_ID"));
        // The test config lists one signer under "SIGN".
        assertEquals(1, cfg.getJSONArray("SIGN").length());

        String udid = fromScript("getUdid", "").getString("udid");
        assertFalse(udid.isEmpty());
        // A second call reads the stored id back unchanged.
        assertEquals(udid, fromScript("getUdid", "").getString("udid"));

        // An unregistered command produces no reply.
        assertNull(fromScript("noSuchCommand", "{}"));
    }

    @Test
    public void scriptSdkCalls() throws Exception {
        start("signer.der", true);
        JSONObject login = fromScript("sdkLogin", "{}");
        assertEquals(0, login.getInt("code"));
        // The top-level userId repeats data.uid.
        assertEquals(login.getString("userId"), login.getJSONObject("data").getString("uid"));
        assertFalse(login.getString("token").isEmpty());
        assertEquals(0, fromScript("sdkLogout", "").getInt("code"));
        // Pay while unpaid gives 123001, and the platform log shows nPrice "6" passed on as 600,
        // next to the product id.
        assertEquals(123001, fromScript("sdkPay", "{\"nPrice\":\"6\",\"productId\":\"p1\"}").getInt("code"));
        assertTrue(platform().stream().anyMatch(m -> m.contains("price=600 ") && m.contains("productId=p1 ")));
        fromScript("sdkReportRoleInfo", "{\"eventType\":\"1\",\"roleId\":\"r1\"}");
        // eventType "1" becomes typeId 1, with only roleId filled.
        assertTrue(platform().contains(role(1, "r1")));
    }

    private static String role(int type, String roleId) {
        // Expected log line for a role report that sent only a type and a roleId: every other
        // field is empty and onLineTime is 0.
        return "submitRoleData typeId=" + type + " roleId=" + roleId + " roleName= roleLevel= zoneId= zoneName= vip="
                + " partyName= createRoleTime= onLineTime=0";
    }

    private static int code(RespParams resp) throws Exception {
        // Reads the code field from a result's JSON form.
        return resp.toJSON().getInt("code");
    }

    @Test
    public void loginBeforeInitIsReplayedAndFailureGivesCode4() throws Exception {
        // Only create runs, so login is called before the platform init has happened.
        start("signer.der", false);
        List<RespParams> got = new ArrayList<>();
        SDKWrapper.shared().login(null, got::add);
        // Nothing arrives synchronously; the reply comes once the main looper runs its queued
        // work.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, code(got.get(0)));
        JSONObject resp = got.get(0).toJSON();
        assertEquals(resp.getString("userId"), resp.getJSONObject("data").getString("uid"));
        // The token equals data.sessionId, just as userId equals data.uid.
        assertEquals(resp.getString("token"), resp.getJSONObject("data").getString("sessionId"));

        // After finish, login fails with code 4 and no data.
        activity.finish();
        SDKWrapper.shared().login(null, got::add);
        assertEquals(4, code(got.get(1)));
        assertTrue(got.get(1).toJSON().isNull("data"));
    }

    @Test
    public void logoutAndPlatformAccountLogout() throws Exception {
        start("signer.der", true);
        // A logout started by the platform itself reports code 0 under "sdkLogoutCb", since no
        // listener is attached.
        WXCommPlatform.getInstance().accountLogout();
        assertEquals(0, new JSONObject(script.get("sdkLogoutCb")).getInt("code"));

        List<RespParams> got = new ArrayList<>();
        SDKWrapper.shared().login(null, r -> {});
        SDKWrapper.shared().logout(got::add);
        // A logout right after login gives 0; a second logout with no login in between gives 1.
        SDKWrapper.shared().logout(got::add);
        assertEquals(0, code(got.get(0)));
        assertEquals(1, code(got.get(1)));
    }

    @Test
    public void payAnswersUnpaidOrPaidAndRejectsFractionalPrice() throws Exception {
        start("signer.der", true);
        List<RespParams> got = new ArrayList<>();
        long before = System.currentTimeMillis();
        SDKWrapper.shared().pay(new PayReq(new JSONObject().put("nPrice", "6")), got::add);
        String msg = platform().get(platform().size() - 1);
        // After its fixed prefix, the order id is the current time in milliseconds, checked
        // against clock readings taken just before and after the call.
        long orderMillis = Long.parseLong(msg.substring("pay orderId=2019".length(), msg.indexOf(" price=")));
        assertTrue(orderMillis >= before && orderMillis <= System.currentTimeMillis());
        assertTrue(msg.contains(" price=600 "));
        assertEquals(123001, code(got.get(0)));

        // Paid mode is reset in finally because the platform object outlives this test.
        WXCommPlatform.getInstance().setPaid(true);
        try {
            SDKWrapper.shared().pay(new PayReq(new JSONObject().put("nPrice", "6")), got::add);
        } finally {
            WXCommPlatform.getInstance().setPaid(false);
        }
        assertEquals(0, code(got.get(1)));
        // A fractional price throws NumberFormatException out of pay instead of producing a
        // result.
        assertThrows(NumberFormatException.class,
                () -> SDKWrapper.shared().pay(new PayReq(new JSONObject().put("nPrice", "6.5")), got::add));
    }

    @Test
    public void roleReportMapsEventTypes() throws Exception {
        start("signer.der", true);
        for (String type : new String[]{"1", "2", "3", "4"}) {
            SDKWrapper.shared().reportRoleInfo(new RoleInfo(new JSONObject().put("eventType", type).put("roleId", "r" + type)));
        }
        List<String> roles = platform().stream().filter(m -> m.startsWith("submitRoleData")).collect(Collectors.toList());
        // Event types 1, 2 and 3 map to typeIds 1, 0 and 2; type 4 sends no role report.
        assertEquals(List.of(role(1, "r1"), role(0, "r2"), role(2, "r3")), roles);
    }

    @Test
    public void backKeyAsksToExitAndCancelKeepsTheGame() throws Exception {
        start("signer.der", true);
        // The back key makes the platform log "exit" and show a dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(platform().contains("exit"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button is the cancel choice. Clicking it closes the dialog, and the game
        // keeps running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenKeptOnOnlyWhileResumed() throws Exception {
        start("signer.der", true);
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with the flag isolates that one bit: it is set after resume and cleared by
        // pause.
        assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
        controller.pause();
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void lifecycleAndBindingReachThePlatform() throws Exception {
        start("signer.der", true);
        Bundle state = new Bundle();
        // Chains the remaining lifecycle steps so that each forwarded event reaches the platform
        // at least once.
        controller.newIntent(new Intent()).saveInstanceState(state).pause().stop().restart().start()
                .restoreInstanceState(state);
        activity.onConfigurationChanged(new Configuration());
        activity.onActivityResult(7, 1, null);
        activity.onRequestPermissionsResult(8, new String[0], new int[0]);
        controller.pause().stop().destroy();
        // A fresh wrap needs init before its binding calls, which log "queryBindingStatus" and
        // "bind".
        Play800Wrap wrap = new Play800Wrap();
        wrap.init(activity);
        wrap.queryBindingStatus();
        wrap.bindPhoneNumber();
        // containsAll checks only presence, not order or count.
        assertTrue(platform().containsAll(List.of("onCreate", "onStart", "onResume", "onNewIntent", "onSaveInstanceState",
                "onPause", "onStop", "onRestart", "onRestoreInstanceState", "onConfigurationChanged",
                "onActivityResult 7 1", "onRequestPermissionsResult 8", "onDestroy", "queryBindingStatus", "bind")));
    }
}
