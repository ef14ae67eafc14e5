/*
 * Calls the public NineFunSdk methods and BaseChildApi as a game would, against the shared
 * GameHost.SERVER, and checks the requests sent and the callbacks received. Every listener is a
 * dynamic proxy from note() that appends "method [args]" to heard, and waits poll that list
 * through GameHost.waitFor. setUp clears the singletons (DataStore, the SDK's baseChildApi,
 * FloatMenuManager and FloatWindowManager's static views) and builds a plain Activity as the game.
 * Tests then go through init or initAndLogIn, and lastRequest reads the server log newest first.
 */
package com.landenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.WebViewActivity;
import com.common.lib.entity.AileenRoleInfo;
import com.common.lib.entity.AileenServiceInfo;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.CheckLoginStatusListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.OnPayListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.sdk.AileenAnnouncementActivity;
import com.common.lib.sdk.AileenMenuActivity;
import com.common.lib.sdk.AileenSDKProtocolActivity;
import com.common.lib.sdk.AileenSDKRegisterActivity;
import com.common.lib.sdk.AileenSendEmailCodeActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.giftbagwidget.FloatWindowManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.quavalin.cs.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The public calls of NineFunSdk and BaseChildApi, made as a game makes them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NineFunSdkTest {
    /**
     * Static, so it keeps counting across tests; each login uses a new token string, such as
     * "id-token-0" and then "id-token-1", and so a new account.
     */
    private static int accounts;
    /**
     * Callback log for this test; JUnit builds a new test instance per test, so it starts empty
     * every time.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The same SDK singleton for all tests, which is why setUp resets its state by reflection.
     */
    private final NineFunSdk sdk = NineFunSdk.getInstance();
    private Activity game;

    @Before
    public void setUp() {
        GameHost.SERVER.getPort();
        DataStore.getInstance().clearData();
        // With baseChildApi null the SDK is back in its state before init, which
        // everyCallBeforeInitOnlyLogs relies on.
        ReflectionHelpers.setField(sdk, "baseChildApi", null);
        ReflectionHelpers.setStaticField(FloatMenuManager.class, "instance", null);
        // The static views are nulled before reset, so the manager does not keep views tied to an
        // activity from an earlier test.
        for (String field : new String[]{"windowManager", "smallView", "bigView", "hideView"}) {
            ReflectionHelpers.setStaticField(FloatWindowManager.class, field, null);
        }
        FloatWindowManager.getInstance().reset(RuntimeEnvironment.getApplication());
        // A bare Activity with no SDK code plays the game's activity.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener of this type that notes each call, as "method [args]". */
    private <T> T note(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered locally so the proxy can be compared or hashed: equals
            // is identity, hashCode is 0 and toString is the interface name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            // A call with arguments is logged as e.g. "initSuccess [0]"; one without arguments as
            // just "onsuccess".
            heard.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        }));
    }

    /**
     * Matches by prefix, so a waiter need not know the callback's arguments.
     */
    private boolean heard(String prefix) {
        return heard.stream().anyMatch(h -> h.startsWith(prefix));
    }

    /**
     * Fails after 15 s with the whole log in the message.
     */
    private void waitToHear(String prefix) {
        assertTrue("waited for " + prefix + ", heard " + heard, GameHost.waitFor(() -> heard(prefix), 15000));
    }

    /**
     * Walks the log from the newest entry; requiring a space on each side of the path keeps it
     * from matching a longer path that starts the same way.
     */
    private String lastRequest(String path) {
        List<String> requests = GameHost.SERVER.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).contains(" " + path + " ")) {
                return requests.get(i);
            }
        }
        return null;
    }

    /**
     * Reads the private field that init fills; stays null until init has run.
     */
    private BaseChildApi api() {
        return ReflectionHelpers.getField(sdk, "baseChildApi");
    }

    private void init() {
        sdk.init(game, note(ActiveListener.class));
        waitToHear("initSuccess");
        // Clearing heard leaves tests with only the callbacks of their own calls.
        heard.clear();
    }

    /** Init, then a login by id token (validateIdToken), which the SDK keeps as its session. */
    private void initAndLogIn() {
        init();
        // The counter is read and then incremented, so the next call gets a new token.
        api().validateIdToken("id-token-" + accounts++, note(AppLoginListener.class));
        waitToHear("onLoginSuccess");
        heard.clear();
    }

    /**
     * Size of the server log, used to prove that a block of calls sent nothing.
     */
    private int requestCount() {
        return GameHost.SERVER.requests().size();
    }

    private void serverDown() {
        // Later requests go to this path and come back 404, which serverFailuresReachTheListeners
        // expects.
        DataStore.getInstance().setBaseUrl("http://test-api.sdk.example/api/down/");
    }

    @Test
    public void initActivatesAndTellsTheGame() {
        // Activation answers exactly once with initSuccess and 0; the server's reply has code 1,
        // and the web pay address is stored.
        sdk.init(game, note(ActiveListener.class));
        waitToHear("initSuccess");
        assertEquals("[initSuccess [0]]", heard.toString());
        assertTrue(lastRequest(Constant.DATA_ACTIVE).contains("-> {\"code\":1"));
        assertEquals("http://test-web.sdk.example/pay", DataStore.getInstance().getUrlData().getPay());
    }

    @Test
    public void loginWithSavedSessionAnswersAtOnceAndRefreshesIt() {
        initAndLogIn();
        String savedToken = (String) SharedPreferenceUtil.getPreference(game, "token", "");
        // Marks the SDK logged out while the saved token stays in preferences, as after a restart.
        DataStore.getInstance().setLogin(false);
        sdk.login(game, note(AppLoginListener.class));
        // Read straight after the call with no wait: login answers at once from the saved session.
        assertTrue(heard.toString(), heard.get(0).startsWith("onLoginSuccess [{\"code\":1"));
        // A token refresh with the saved token follows in the background, and the stored token is
        // then replaced.
        assertTrue(GameHost.waitFor(() -> lastRequest(Constant.DATA_SDK_REFRESH_TOKEN) != null
                && lastRequest(Constant.DATA_SDK_REFRESH_TOKEN).contains(savedToken), 15000));
        assertTrue(DataStore.getInstance().isLogin());
        assertTrue(GameHost.waitFor(() -> !savedToken.equals(SharedPreferenceUtil.getPreference(game, "token", "")), 15000));
    }

    @Test
    public void loginOutEndsTheSession() {
        initAndLogIn();
        String token = (String) SharedPreferenceUtil.getPreference(game, "token", "");
        // Logout sends the current token, clears the login flag and blanks the saved token.
        sdk.loginOut(game, note(LogoutListener.class));
        waitToHear("onLogoutSuccess");
        assertTrue(lastRequest(Constant.DATA_LOGOUT).contains(token));
        assertFalse(DataStore.getInstance().isLogin());
        assertEquals("", SharedPreferenceUtil.getPreference(game, "token", ""));
    }

    @Test
    public void switchAccountFromTheMenuAndTheWebPageReachesTheGame() {
        initAndLogIn();
        sdk.setOnFloatAccountChangeListener(game, note(FloatAccountChangeListner.class));
        // Both the menu's switch row and the web page's sdkChangePsd call the game's
        // account-change listener at once, with no wait; the page also shows please_relogin.
        AileenMenuActivity menu = Robolectric.buildActivity(AileenMenuActivity.class).setup().get();
        menu.findViewById(ResourceUtil.getViewId(menu, "ll_switch_account")).performClick();
        assertEquals("[onsuccess]", heard.toString());
        assertTrue(menu.isFinishing());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("extra_url", "http://test-web.sdk.example/user")).setup().get();
        page.sdkChangePsd("new-password");
        assertEquals("[onsuccess, onsuccess]", heard.toString());
        assertEquals(game.getString(com.common.lib.R.string.please_relogin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googlePayStartsTheBillingClientAndPlacesTheOrder() {
        initAndLogIn();
        CosumerData order = new CosumerData();
        order.setGame_id("1");
        order.setCpsid("s1");
        order.setRole_id("r1");
        order.setRole_name("Hero");
        order.setExtension("ext");
        // Here the purchase ends cancelled, so the game hears payerror and sees purchase_cancel;
        // the discount check and the order check for gem_60 still reach the server.
        sdk.googlePay(game, "gem_60", order, note(PayListener.class));
        waitToHear("payerror");
        assertEquals(game.getString(com.common.lib.R.string.purchase_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(lastRequest(Constant.DATA_SDK_DISCOUNTPOP) != null);
        assertTrue(lastRequest(Constant.DATA_PURCHASE_ORDERCHECKPAY).contains("product_id=gem_60"));
    }

    @Test
    public void serviceloginAndSubmitRoleInfoReportTheRole() {
        initAndLogIn();
        AileenServiceInfo server = new AileenServiceInfo();
        server.setSid("s1");
        server.setRole_id("r1");
        server.setRole_name("Hero");
        server.setRole_level("3");
        // The role report answers serviceloginsucces once the server returns code 1;
        // submitRoleInfo then sends the new level 4.
        sdk.servicelogin(game, server, note(ServiceLoginListener.class));
        waitToHear("serviceloginsucces");
        assertTrue(lastRequest(Constant.DATA_SDK_SERVICE_LOING).contains("-> {\"code\":1"));
        AileenRoleInfo role = new AileenRoleInfo();
        role.setSid("s1");
        role.setRole_id("r1");
        role.setRole_name("Hero");
        role.setRole_level("4");
        sdk.submitRoleInfo(game, role, note(SubmitRoleinfoListener.class));
        waitToHear("submitRoleinfoSuccess");
        assertTrue(lastRequest(Constant.DATA_SDK_UPDATEGAMEUSERINFO).contains("role_level=4"));
        assertTrue(lastRequest(Constant.DATA_SDK_UPDATEGAMEUSERINFO).contains("-> {\"code\":1"));
    }

    @Test
    public void aRefusedOrUnreadableRoleReportReachesTheListenersAsAnError() {
        initAndLogIn();
        // One server refusal with code 0 and one reply that is not JSON; either way both listeners
        // must hear exactly their error and nothing else.
        for (String reply : new String[]{"{\"code\":0,\"msg\":\"bad sign\"}", "oops"}) {
            heard.clear();
            // replyNext replaces only the next reply for that path, so each call gets the chosen
            // reply once.
            GameHost.SERVER.replyNext(Constant.DATA_SDK_SERVICE_LOING, reply);
            sdk.servicelogin(game, new AileenServiceInfo(), note(ServiceLoginListener.class));
            GameHost.SERVER.replyNext(Constant.DATA_SDK_UPDATEGAMEUSERINFO, reply);
            sdk.submitRoleInfo(game, new AileenRoleInfo(), note(SubmitRoleinfoListener.class));
            assertTrue(reply + " " + heard, GameHost.waitFor(() -> heard.size() == 2, 15000));
            assertTrue(reply + " " + heard, heard.contains("serviceloginerror") && heard.contains("submitRoleinfoerror"));
        }
    }

    @Test
    public void floatViewAndGiftBagShowAndHide() {
        initAndLogIn();
        // Show and hide change the ball's visibility only; the ball is read from the manager's
        // private field.
        sdk.showFloatView(game);
        View ball = ReflectionHelpers.getField(FloatMenuManager.getInstance(), "smallView");
        assertEquals(View.VISIBLE, ball.getVisibility());
        sdk.hideFloatView(game);
        assertEquals(View.INVISIBLE, ball.getVisibility());
        sdk.showGigtBag(game);
        // The wait idles the looper 500 ms per poll, so the posted gift-ball display runs until
        // state turns 1; the server reply carries switch_status 1.
        assertTrue(GameHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return FloatWindowManager.state == 1;
        }, 15000));
        assertTrue(lastRequest(Constant.DATA_SDK_GETCOMMENTGIFT).contains("\"switch_status\":1"));
        sdk.hideGigtBag(game);
        // Hiding the gift bag sets the state back to 0 at once.
        assertEquals(0, FloatWindowManager.state);
    }

    @Test
    public void giftBallShowsOnTheNewActivityAfterTheFirstIsGone() {
        initAndLogIn();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        sdk.showGigtBag(first.get());
        assertTrue(GameHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return FloatWindowManager.state == 1;
        }, 15000));
        sdk.hideGigtBag(first.get());
        // The first activity is destroyed after its ball was hidden; the next show must attach the
        // ball to the game's window.
        first.pause().stop().destroy();
        sdk.showGigtBag(game);
        assertTrue(GameHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return FloatWindowManager.state == 1;
        }, 15000));
        // Equal window tokens show that the ball now sits on the game's decor view and not on the
        // destroyed activity.
        View ball = ReflectionHelpers.getStaticField(FloatWindowManager.class, "smallView");
        assertEquals(game.getWindow().getDecorView().getWindowToken(), ball.getApplicationWindowToken());
    }

    @Test
    public void exitAsksAndClosesTheGame() {
        init();
        // Only init is needed: exit shows a dialog whose confirm button finishes the game.
        sdk.exit(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ResourceUtil.getViewId(game, "exit_confirm_btn")).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void destroySdkRemovesTheBallAndForgetsTheSession() {
        initAndLogIn();
        sdk.showFloatView(game);
        // Teardown drops the ball and forgets the login and the user info.
        sdk.destroySDK();
        assertNull(ReflectionHelpers.getField(FloatMenuManager.getInstance(), "smallView"));
        assertFalse(DataStore.getInstance().isLogin());
        assertNull(DataStore.getInstance().getUserInfo());
    }

    @Test
    public void screensOpenFromTheirCalls() {
        initAndLogIn();
        api().sdkRegister(game);
        assertEquals(AileenSDKRegisterActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        api().emailVerify(game);
        Intent email = shadowOf(game).getNextStartedActivity();
        assertEquals(AileenSendEmailCodeActivity.class.getName(), email.getComponent().getClassName());
        // The email screen gets login channel "5" and the account name; webPay opens
        // WebViewActivity with an address that starts with the stored pay URL.
        assertEquals("5", email.getStringExtra("login_channel"));
        assertEquals(DataStore.getInstance().getUserInfo().getName(), email.getStringExtra("name"));
        api().openAnnouncemt(game);
        assertEquals(AileenAnnouncementActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        api().webPay(game, new CosumerData());
        Intent pay = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("extra_url").startsWith("http://test-web.sdk.example/pay"));
    }

    @Test
    public void languageSwitchTakesOnlyTheLanguagesItKnows() {
        init();
        api().languageSwitch(game, "en_US");
        assertEquals("en_US", LanguagePrefs.getLanguage(game));
        // A known language is saved and announced with one broadcast whose msg is
        // EVENT_REFRESH_LANGUAGE.
        assertEquals("EVENT_REFRESH_LANGUAGE", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getStringExtra("msg"));
        // An unknown code changes nothing and sends no second broadcast, so the count stays 1.
        api().languageSwitch(game, "fr_FR");
        assertEquals("en_US", LanguagePrefs.getLanguage(game));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void activeWithADeviceIdReportsTheVersionUpdate() {
        // A BaseChildApi built directly, outside NineFunSdk; the device id passed in is stored as
        // the adid.
        BaseChildApi api = new BaseChildApi(game);
        api.active("device-7", note(ActiveListener.class));
        waitToHear("initSuccess");
        assertEquals("[initSuccess [0]]", heard.toString());
        assertEquals("device-7", DataStore.getInstance().getDeviceInfo().getAdid());
    }

    @Test
    public void adjustSubimtTracksTheEvent() {
        init();
        api().adjustSubimt("4b6kpj");
        // The event token passed in appears in a logged message.
        assertTrue(ShadowLog.getLogsForTag("Adjust(stand-in)").stream().anyMatch(l -> l.msg.contains("4b6kpj")));
    }

    @Test
    public void orderChecksHandTheServersVerdictToTheGame() {
        initAndLogIn();
        // The developerPayload names no known order, so all three verify calls get the server's
        // "no such order" verdict.
        String purchase = "{\"productId\":\"gem_60\",\"developerPayload\":\"no-such-order\"}";
        api().checkGoogleOrder(purchase, "sig1", new CosumerData(), null, note(OnPayListener.class));
        api().consumeGoods(game, "gem_60", purchase, "sig2", new CosumerData(), null, note(OnPayListener.class));
        api().checkOneStoreOrder(purchase, "sig3", "app-1", "no-such-order", note(OnPayListener.class));
        assertTrue(heard.toString(), GameHost.waitFor(() -> heard.size() == 3, 15000));
        assertTrue(heard.toString(), heard.stream().allMatch(h -> h.contains("no such order")));
        // Each store sends its signature under its own name: inapp_data_signature for both Google
        // calls and purchaseSignature for One Store.
        assertTrue(lastRequest(Constant.DATA_PURCHASE_VERIFY).contains("inapp_data_signature=sig1"));
        assertTrue(lastRequest(Constant.DATA_PURCHASE_GOOGLEPAYVERIFY).contains("inapp_data_signature=sig2"));
        assertTrue(lastRequest(Constant.DATA_ONE_STORE_PURCHASE_VERIFY).contains("purchaseSignature=sig3"));
    }

    @Test
    public void aFailedGoogleCredentialSignInReachesTheLoginListener() {
        init();
        // The completion listener is built by reflection with a null account, then completed with
        // a failed task; the login listener must hear onLoginFailed.
        @SuppressWarnings("unchecked")
        OnCompleteListener<AuthResult> complete = (OnCompleteListener<AuthResult>) ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.common.lib.GoogleSignInCompleteListener"),
                ClassParameter.from(BaseCommonApi.class, api()), ClassParameter.from(GoogleSignInAccount.class, null),
                ClassParameter.from(AppLoginListener.class, note(AppLoginListener.class)),
                ClassParameter.from(String.class, "1"), ClassParameter.from(String.class, "pw"));
        complete.onComplete(Tasks.forException(new Exception("network error")));
        assertTrue(heard.toString(), heard("onLoginFailed"));
    }

    @Test
    public void validateIdTokenAndCheckLoginStatus() {
        init();
        // The token from validateIdToken is saved to preferences and becomes the session.
        api().validateIdToken("id-token-x" + accounts++, note(AppLoginListener.class));
        waitToHear("onLoginSuccess");
        assertTrue(DataStore.getInstance().isLogin());
        String uid = DataStore.getInstance().getUserInfo().getId();
        assertEquals(DataStore.getInstance().getUserInfo().getToken(), SharedPreferenceUtil.getPreference(game, "token", ""));
        api().checkLoginStatus(uid, note(CheckLoginStatusListener.class));
        waitToHear("onGetLoginStatusSuccess");
        // heard is not cleared after the login, so the status answer is entry 1 and carries
        // login_status 1.
        assertTrue(heard.toString(), heard.get(1).contains("\"login_status\":1"));
    }

    @Test
    public void everyCallBeforeInitOnlyLogs() {
        // Twelve calls made before init, each logging once under the NineFunSdk tag, so the tag
        // must show exactly 12 entries.
        int before = requestCount();
        sdk.login(game, note(AppLoginListener.class));
        sdk.loginOut(game, note(LogoutListener.class));
        sdk.setOnFloatAccountChangeListener(game, note(FloatAccountChangeListner.class));
        sdk.googlePay(game, "gem_pack_1", null, note(PayListener.class));
        sdk.servicelogin(game, new AileenServiceInfo(), note(ServiceLoginListener.class));
        sdk.submitRoleInfo(game, new AileenRoleInfo(), note(SubmitRoleinfoListener.class));
        sdk.hideFloatView(game);
        sdk.showFloatView(game);
        sdk.showGigtBag(game);
        sdk.hideGigtBag(game);
        sdk.exit(game);
        sdk.destroySDK();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, ShadowLog.getLogsForTag("NineFunSdk").size());
        assertNull(api());
        assertNull(DataStore.getInstance().getFloatAccountChangeListener());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(game).getNextStartedActivity());
        // None of the calls sent a request, called a listener, showed a dialog or started a
        // screen.
        assertEquals(before, requestCount());
        assertEquals("[]", heard.toString());
    }

    @Test
    public void withoutLoginTheConsentOpensAndPayAndEmailPagesAskToLogIn() {
        init();
        // Without a login, login opens the protocol consent screen.
        sdk.login(game, note(AppLoginListener.class));
        assertEquals(AileenSDKProtocolActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        api().webPay(game, new CosumerData());
        assertEquals(game.getString(com.common.lib.R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        // The toast log is reset so the second please_login_first check is about emailVerify and
        // not the earlier toast.
        ShadowToast.reset();
        api().emailVerify(game);
        assertEquals(game.getString(com.common.lib.R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        int before = requestCount();
        // A logout without a session sends nothing to the server.
        sdk.loginOut(game, note(LogoutListener.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, requestCount());
    }

    @Test
    public void serverFailuresReachTheListeners() {
        sdk.init(game, note(ActiveListener.class));
        // The URL is switched right after init, and the test expects init to answer initError.
        serverDown();
        waitToHear("initError");
        // A second activation through a new BaseChildApi must fail too.
        new BaseChildApi(game).active("device-8", note(ActiveListener.class));
        AileenServiceInfo server = new AileenServiceInfo();
        sdk.servicelogin(game, server, note(ServiceLoginListener.class));
        sdk.submitRoleInfo(game, new AileenRoleInfo(), note(SubmitRoleinfoListener.class));
        api().validateIdToken("id-token-down", note(AppLoginListener.class));
        api().checkLoginStatus("1", note(CheckLoginStatusListener.class));
        api().checkGoogleOrder("{}", "sig", new CosumerData(), null, note(OnPayListener.class));
        // Each failure must arrive; the 404 entries show that the HTTP status is passed on to the
        // listener.
        for (String failure : new String[]{"initError", "serviceloginerror", "submitRoleinfoerror",
                "onLoginFailed [404", "onGetLoginStatusFailed [404", "onFailed [404"}) {
            waitToHear(failure);
        }
        // initError arrives with no arguments, so an exact match counts both failed activations:
        // 2.
        assertTrue(GameHost.waitFor(() -> heard.stream().filter("initError"::equals).count() == 2, 15000));
        assertFalse(DataStore.getInstance().isLogin());
    }
}
