/*
 * Exercises the shell end to end: each test launches through started(), which waits for the
 * activation reply, then plays game calls through GameHost and checks what the game got back,
 * which screens opened, what was logged and which requests SdkStandInServer recorded. The server,
 * DataStore and several singletons outlive a single test, so reset clears them and marks where
 * this test's requests begin. register walks the real account path, chooser to account login to
 * register, for tests that need a logged-in user. Request checks match substrings of the recorded
 * request text.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.common.lib.DataStore;
import com.common.lib.sdk.AileenMenuActivity;
import com.common.lib.sdk.AileenSDKOtherLoginActivity;
import com.common.lib.sdk.AileenSDKProtocolActivity;
import com.common.lib.sdk.servicesystem.AileenServiceWorkorderActivity;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.AileenFloatWindowSmallView;
import com.common.lib.widget.giftbagwidget.AileenSdkRoundWindowSmallView;
import com.common.lib.widget.giftbagwidget.FloatWindowManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game shell's jobs, run from the launcher with the SDK server stand-in, playing the game's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    /**
     * Static, so every registration in the JVM gets a fresh name (shell1, shell2, …) even though
     * the server is shared across tests.
     */
    private static int accounts;
    /**
     * Index into SERVER.requests() at the start of the test; requests(path) looks only past it.
     */
    private int firstRequest;

    @Before
    public void reset() {
        DataStore.getInstance().clearData();
        // Clearing the singleton makes the float menu manager be rebuilt for this test's activity,
        // not the previous one.
        ReflectionHelpers.setStaticField(FloatMenuManager.class, "instance", null);
        FloatWindowManager.getInstance().reset(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
        firstRequest = GameHost.SERVER.requests().size();
    }

    @Test
    public void appStartActivatesWithTheDeviceIdAfterRetries() {
        MainActivity main = started();
        assertNotNull(main.getVideoHelper());
        List<String> active = requests("api/active");
        assertEquals(1, active.size());
        // The request text is the failure message, so a mismatch shows what was sent.
        assertTrue(active.get(0), active.get(0).contains("adid=device-42"));
        assertEquals("http://test-web.sdk.example/support?from=sdk", DataStore.getInstance().getUrlData().getSupport());
        assertEquals(1, DataStore.getInstance().getUrlData().getBall_switch());
        // The init log can come after activation has answered, so it is polled for.
        assertTrue(GameHost.waitFor(() -> ShadowLog.getLogsForTag("PlatformSDK").stream()
                .anyMatch(l -> l.msg.startsWith("initSuccess: 初始化成功")), 5000));
    }

    @Test
    public void loginOpensChooserThenSavedTokenLogsInAtOnceAndIsRefreshed() throws Exception {
        MainActivity main = started();
        register(main); // no saved token: sdkLogin opens the chooser
        String token = (String) SharedPreferenceUtil.getPreference(main, "token", "");

        // With a token saved by register, this second sdkLogin answers without any screen, so
        // onSdkLoginBack holds two entries: register's and this one.
        GameHost.call(main, "sdkLogin", "");
        List<String> back = GameHost.received(main, "onSdkLoginBack");
        assertEquals(2, back.size());
        JSONObject login = new JSONObject(back.get(1));
        assertTrue(login.getBoolean("isOk"));
        assertEquals("9377_tw", login.getString("channelName"));
        assertEquals(token, login.getString("token"));
        assertEquals(DataStore.getInstance().getUserInfo().getName(), login.getString("userName"));
        assertEquals(DataStore.getInstance().getUserInfo().getId(), login.getString("uid"));
        assertEquals("8", login.getString("codeVersion"));
        // The refresh replaces the saved token, so waiting for the stored value to change shows it
        // has been answered.
        assertTrue(GameHost.waitFor(() -> !token.equals(SharedPreferenceUtil.getPreference(main, "token", "")), 10000));
        // The refresh request carries the old token, the one that was saved before it.
        assertTrue(requests("api/sdk_refresh_token").get(0).contains("token=" + token));
        // The saved session's gift request is answered with the gift, not "login expired".
        assertTrue(GameHost.waitFor(() -> requests("api/sdk_getcommentgift").size() == 2, 10000));
        assertTrue(requests("api/sdk_getcommentgift").get(1).contains("\"switch_status\":1"));
    }

    @Test
    public void firstLoginAsksConsentOnceThenTheChooserOpens() {
        MainActivity main = started();
        GameHost.call(main, "sdkLogin", "");
        Activity consent = GameHost.nextStarted(main);
        assertTrue(consent instanceof AileenSDKProtocolActivity);
        ((CheckBox) view(consent, "cb_protocol_one")).setChecked(true);
        tap(consent, "tv_protocol_enter");
        assertFalse(consent.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Once the second term is also taken, enter opens the chooser from the consent screen.
        tap(consent, "tv_protocol_two");
        tap(consent, "tv_protocol_enter");
        assertTrue(GameHost.nextStarted(consent) instanceof AileenSDKOtherLoginActivity);
        // Consent has been given, so a later sdkLogin goes straight to the chooser.
        GameHost.call(main, "sdkLogin", "");
        assertTrue(GameHost.nextStarted(main) instanceof AileenSDKOtherLoginActivity);
    }

    @Test
    public void aGoogleLoginFromTheChooserShowsTheGiftBall() {
        MainActivity main = started();
        GameHost.sdkLogin(main);
        Activity chooser = GameHost.nextStarted(main);
        tap(chooser, "view_google_login");
        // The Google sign-in was started with main's queue; the result is handed back to the
        // chooser as if sign-in returned OK with these ids.
        shadowOf(chooser).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("google_id", "g-shell").putExtra("google_id_token", "gt"));
        assertTrue(bothBallsShow(main));
    }

    @Test
    public void aReleaseBuildLogsNeitherTheGoogleIdTokenNorTheSavedLogin() {
        MainActivity main = started();
        LogUtil.setProLog(false); // as SHOW_LOG 0 sets it
        try {
            GameHost.sdkLogin(main);
            Activity chooser = GameHost.nextStarted(main);
            tap(chooser, "view_google_login");
            shadowOf(chooser).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("google_id", "g-release").putExtra("google_id_token", "google-id-token-7"));
            // Wait until the Google login has reached the game, so the token is saved.
            assertTrue(GameHost.waitFor(() -> !GameHost.received(main, "onSdkLoginBack").isEmpty(), 10000));
            String token = (String) SharedPreferenceUtil.getPreference(main, "token", "");
            assertFalse(token.isEmpty());
            GameHost.call(main, "sdkLogin", "");
            // The second sdkLogin logs in from the saved token, adding a second callback.
            assertEquals(2, GameHost.received(main, "onSdkLoginBack").size());
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Google Login")) {
                // No line under the "Google Login" tag may contain the id token or the saved
                // token.
                assertFalse(log.msg, log.msg.contains("google-id-token-7") || log.msg.contains(token));
            }
        } finally {
            // The log flag is static, so it is restored even on failure to keep later tests
            // logging.
            LogUtil.setProLog(true);
        }
    }

    @Test
    public void logoutRemovesBothBallsAndTellsTheGame() {
        MainActivity main = started();
        register(main);
        assertTrue(bothBallsShow(main));
        GameHost.call(main, "sdkLogout", "");
        assertTrue(GameHost.waitFor(() -> !GameHost.received(main, "onSdkLogout").isEmpty(), 10000));
        // Logout must not be reported as a share.
        assertTrue(GameHost.received(main, "onSdkShare").isEmpty());
        // Both windows are gone from the activity's window manager once the game has been told.
        assertEquals(0, balls(main));
        assertTrue(requests("api/logout").get(0).contains("\"code\":1"));
        assertFalse(DataStore.getInstance().isLogin());
    }

    @Test
    public void subUserInfoReachesTheServerSignedAndAMissingKeySendsNothing() {
        MainActivity main = started();
        register(main);
        // action 0 reaches api/sdk_service_loing and action 1 api/sdk_updategameuserinfo, each
        // with the role fields as parameters.
        GameHost.call(main, "subUserInfo", "{\"roleName\":\"Ann\",\"roleId\":\"r7\",\"gameLv\":3,"
                + "\"zoneId\":\"s2\",\"zoneName\":\"S2\",\"action\":0}");
        GameHost.call(main, "subUserInfo", "{\"roleName\":\"Ann\",\"roleId\":\"r7\",\"gameLv\":12,"
                + "\"zoneId\":\"s2\",\"zoneName\":\"S2\",\"action\":1}");
        assertTrue(GameHost.waitFor(() -> requests("api/sdk_service_loing").size() == 1
                && requests("api/sdk_updategameuserinfo").size() == 1, 10000));
        String server = requests("api/sdk_service_loing").get(0);
        String level = requests("api/sdk_updategameuserinfo").get(0);
        assertTrue(server, server.contains("role_id=r7") && server.contains("role_level=3")
                && server.contains("role_name=Ann") && server.contains("sid=s2") && server.contains("\"code\":1"));
        assertTrue(level, level.contains("role_level=12") && level.contains("\"code\":1"));
        // The third call leaves out gameLv; a one-second wait with a never-true condition lets any
        // request arrive before the count is compared.
        int before = GameHost.SERVER.requests().size();
        GameHost.call(main, "subUserInfo", "{\"roleName\":\"Ann\",\"roleId\":\"r7\",\"zoneId\":\"s2\","
                + "\"zoneName\":\"S2\",\"action\":1}");
        GameHost.waitFor(() -> false, 1000);
        assertEquals(before, GameHost.SERVER.requests().size());
    }

    @Test
    public void adjustEventTracksEachActionAndNothingWithoutValue() {
        MainActivity main = started();
        // Each case pairs a game message with the last message expected under the Adjust tag;
        // action 10 also carries its value as revenue in USD.
        String[][] cases = {
                {"{\"action\":1,\"value\":1}", "vixg6d"}, {"{\"action\":1,\"value\":2}", "m8ccev"},
                {"{\"action\":1,\"value\":3}", "7416qp"}, {"{\"action\":4}", "g1x6j3"},
                {"{\"action\":5}", "mchvld"}, {"{\"action\":6}", "q643k9"},
                {"{\"action\":7,\"value\":1050016}", "8a98a3"}, {"{\"action\":7,\"value\":1020006}", "x4wwys"},
                {"{\"action\":8}", "csdfl4"}, {"{\"action\":10,\"value\":30}", "e1l7xa revenue 30.0 USD"}};
        for (String[] c : cases) {
            // Cleared per case so adjust() sees only this call's log.
            ShadowLog.clear();
            GameHost.call(main, "adjustEvent", c[0]);
            assertEquals(c[0], "trackEvent " + c[1], adjust());
        }
        ShadowLog.clear();
        // Action 9 tracks nothing with Adjust and logs once under the Firebase tag.
        GameHost.call(main, "adjustEvent", "{\"action\":9}");
        assertNull(adjust());
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics(stand-in)").size());
        // Action 1 without a value tracks nothing; the Adjust log was already empty after action
        // 9, so any entry would come from this call.
        GameHost.call(main, "adjustEvent", "{\"action\":1}");
        assertNull(adjust());
    }

    @Test
    public void backKeyAsksBeforeExitAndFinishReleasesTheSdk() {
        MainActivity main = started();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and keeps the game running; confirm below finishes it.
        dialog.findViewById(ResourceUtil.getViewId(main, "exit_cancel_btn")).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtil.getViewId(main, "exit_confirm_btn")).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());

        // The game's finish call clears the game parameters and the URL data.
        GameHost.call(main, "finish", "");
        assertNull(DataStore.getInstance().getGameParams());
        assertNull(DataStore.getInstance().getUrlData());
        // Login is set by hand just so that destroySDK can be seen clearing it.
        DataStore.getInstance().setLogin(true);
        ReflectionHelpers.<SDKManager>getField(main, "sdkManager").destroySDK();
        assertFalse(DataStore.getInstance().isLogin());
    }

    @Test
    public void payResultShowsItsMessage() {
        MainActivity main = started();
        // Request code 1009: result 1010 shows the success text; 1011 shows the
        // error_message_google_pay extra, or the fixed failure text when there is no intent.
        main.onActivityResult(1009, 1010, null);
        assertEquals("支付校驗成功", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(1009, 1011, new Intent().putExtra("error_message_google_pay", "card declined"));
        assertEquals("card declined", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(1009, 1011, null);
        assertEquals("支付校驗失敗", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherGameCallsOpenTheSdkScreensOrLog() {
        MainActivity main = started();
        register(main);
        GameHost.call(main, "showUserCenter", "");
        Activity menu = GameHost.nextStarted(main);
        assertTrue(menu instanceof AileenMenuActivity);
        GameHost.call(main, "showCustomerService", "");
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(AileenServiceWorkorderActivity.class.getName(), service.getComponent().getClassName());
        // The customer service URL is the support URL from activation with the saved token
        // appended.
        assertEquals("http://test-web.sdk.example/support?from=sdk&token="
                + SharedPreferenceUtil.getPreference(main, "token", ""), service.getStringExtra("url"));
        int before = GameHost.SERVER.requests().size();
        ShadowLog.clear();
        GameHost.call(main, "sdkShare", "");
        GameHost.call(main, "submitGiftCode", "{\"code\":\"X1\"}");
        GameHost.call(main, "submitUserOnlineTime", "{\"wow_uid\":7,\"time\":60}");
        GameHost.call(main, "showQiYuDialog", "");
        GameHost.call(main, "translateText", "hello");
        // Each of the five calls writes exactly one line under BasePlatformSDK and neither starts
        // a screen nor sends a request.
        assertEquals(5, ShadowLog.getLogsForTag("BasePlatformSDK").size());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(before, GameHost.SERVER.requests().size());
    }

    @Test
    public void aTokenWithLessThanADayLeftIsDroppedAndTheChooserOpens() {
        MainActivity main = started();
        // The server issues one-hour tokens for this registration only; finally restores seven
        // days so later tests get long-lived tokens.
        GameHost.SERVER.setTokenSeconds(3600);
        try {
            register(main);
        } finally {
            GameHost.SERVER.setTokenSeconds(7 * 24 * 3600);
        }
        GameHost.call(main, "sdkLogin", "");
        // Only register's callback: the short-lived token gives no silent login.
        assertEquals(1, GameHost.received(main, "onSdkLoginBack").size());
        assertTrue(GameHost.nextStarted(main) instanceof AileenSDKOtherLoginActivity);
        // The default "x" tells a removed token from one set to "": the token is stored as empty.
        assertEquals("", SharedPreferenceUtil.getPreference(main, "token", "x"));
        assertTrue(requests("api/sdk_refresh_token").isEmpty());
    }

    @Test
    public void aRotationReachesTheSdkWithoutRestartingTheGame() {
        // Built directly, without the splash, so the same controller can deliver the configuration
        // change.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = game.get();
        assertTrue(GameHost.waitFor(() -> DataStore.getInstance().getUrlData() != null
                && DataStore.getInstance().getUrlData().getPay() != null, 15000));
        register(main);
        // A landscape copy of the current configuration with width and height swapped.
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = main.getResources().getConfiguration().screenHeightDp;
        turned.screenHeightDp = main.getResources().getConfiguration().screenWidthDp;
        game.configurationChange(turned);
        // Same instance, so the activity handled the change itself instead of being recreated, and
        // login and URL data survive.
        assertTrue(game.get() == main);
        assertTrue(DataStore.getInstance().isLogin());
        assertNotNull(DataStore.getInstance().getUrlData());
    }

    /** Launches the app and waits until activation has answered. */
    private static MainActivity started() {
        MainActivity main = GameHost.launch();
        // A non-null pay URL marks that the activation reply has been parsed into DataStore.
        assertTrue(GameHost.waitFor(() -> DataStore.getInstance().getUrlData() != null
                && DataStore.getInstance().getUrlData().getPay() != null, 15000));
        return main;
    }

    /** Registers a new account through the login chooser, as a user does; the game gets onSdkLoginBack. */
    private static void register(MainActivity main) {
        GameHost.sdkLogin(main);
        Activity chooser = GameHost.nextStarted(main);
        assertTrue(chooser instanceof AileenSDKOtherLoginActivity);
        tap(chooser, "view_account_login");
        Activity login = GameHost.nextStarted(chooser);
        tap(login, "ll_register");
        Activity reg = GameHost.nextStarted(login);
        type(reg, "et_user_name", "shell" + (++accounts));
        type(reg, "et_user_psd", "secret1");
        type(reg, "et_user_psd2", "secret1");
        ((CheckBox) view(reg, "cb_protocol")).setChecked(true);
        // The count before tapping, since earlier logins may already have called back.
        int before = GameHost.received(main, "onSdkLoginBack").size();
        tap(reg, "tv_register");
        assertTrue(GameHost.waitFor(() -> GameHost.received(main, "onSdkLoginBack").size() > before, 10000));
        // The register screen closes after its result dialog and opens the announcement; move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Discards every queued start intent, the announcement among them, so a later nextStarted
        // does not pick one up.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static View view(Activity a, String name) {
        return a.findViewById(ResourceUtil.getViewId(a, name));
    }

    private static void tap(Activity a, String name) {
        view(a, name).performClick();
        // A condition that is already true with 0 ms idles the main looper exactly once.
        GameHost.waitFor(() -> true, 0);
    }

    private static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    private List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        List<String> all = GameHost.SERVER.requests();
        for (String r : all.subList(firstRequest, all.size())) {
            // The trailing space after the path keeps "api/active" from matching longer paths that
            // begin with it.
            if (r.startsWith("POST " + path + " ") || r.startsWith("GET " + path + " ")) {
                out.add(r);
            }
        }
        return out;
    }

    private static String adjust() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Adjust(stand-in)");
        // The newest message under the tag, or null when there is none.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /** Waits, as the clock runs, until the float ball and the gift ball both show. */
    private static boolean bothBallsShow(MainActivity main) {
        return GameHost.waitFor(() -> {
            // The balls appear after delays on the looper clock, so each poll advances it by 500
            // ms as well as letting wall time pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return balls(main) == 2;
        }, 10000);
    }

    /** The float ball and the gift ball among the windows on the game activity. */
    private static int balls(Activity a) {
        // Counts only the float ball and gift ball views among the windows this activity's window
        // manager holds; it gives 0 after logout.
        ShadowWindowManagerImpl wm = Shadow.extract(a.getSystemService(android.content.Context.WINDOW_SERVICE));
        int n = 0;
        for (View v : wm.getViews()) {
            if (v instanceof AileenFloatWindowSmallView || v instanceof AileenSdkRoundWindowSmallView) {
                n++;
            }
        }
        return n;
    }
}
