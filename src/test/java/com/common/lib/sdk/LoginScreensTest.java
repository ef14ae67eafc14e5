/*
 * Robolectric tests drive the SDK's chooser, account, guest, register, consent, authorized-login,
 * bind and Facebook screens the way a user does. They click views found by resource name, type
 * into fields and feed back the Google and Facebook result intents, then check what reached
 * GameHost.SERVER, what the game's listener wrote into the game list, what was saved in shared
 * preferences and which screens were started. setUp resets the shared singletons and waits for the
 * SDK's url data, so each test starts from the same state in any order. Server replies arrive
 * asynchronously, so tests poll with until(), and started() drains the started-screen queue so
 * each call sees only screens started since the previous one.
 */
package com.common.lib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.R;
import com.common.lib.WebViewActivity;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.quavalin.cs.GameHost;
import com.quavalin.cs.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The login and register screens, run as a user does against the server and sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Static counter shared by unique, googleAccount and facebookAccount; it keeps growing across
     * test instances in one JVM, so names, ids and tokens differ between tests as well as within
     * one.
     */
    private static int seq;
    /**
     * One entry per call on the game's AppLoginListener: "success <isNew>", "failed <msg>" or
     * "cancel"; tests compare the whole list, so an extra or missing callback fails them.
     */
    private final List<String> game = new ArrayList<>();
    private Application app;
    /**
     * A plain activity that every screen's static start(...) is launched from; some screens finish
     * it, as bindPlatformAccount checks.
     */
    private Activity caller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the server's update and bind-phone flags before anything else runs, the same way
        // the @After method does.
        tearDown();
        // LoadingDialog is reached statically, so a dialog left open by an earlier test is closed
        // here.
        LoadingDialog.dismiss();
        // Signs out of Firebase and Facebook so a social session from an earlier test cannot carry
        // into this one.
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        DataStore store = DataStore.getInstance();
        // DataStore is a process-wide singleton; clearing it drops the login flag, user and
        // listener an earlier test set.
        store.clearData();
        BaseCommonApi api = new BaseCommonApi();
        api.initData(app);
        // The listener ignores both outcomes; readiness is judged by polling the url data below
        // instead.
        api.active("test", new ActiveListener() {
            public void initSuccess(int code) { }
            public void initError() { }
        });
        // Activation finishes asynchronously, and the screens need the url data it loads (the
        // terms links, for one), so tests must not start before it is set.
        until(() -> store.getUrlData() != null);
        // What NineFunSdk.login / checkIsLogin hand the SDK: the game's listener.
        store.setAppLoginListener(new AppLoginListener() {
            public void onLoginSuccess(String data, int isNew, int ball) { game.add("success " + isNew); }
            public void onLoginFailed(int code, String msg) { game.add("failed " + msg); }
            public void onLogincancel() { game.add("cancel"); }
        });
        // Built and set up here so it is a resumed activity that can start screens.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Drains whatever setup started, so a test's first started() lists only what the test
        // itself caused.
        started();
    }

    @After
    public void tearDown() {
        // Both flags false: no update guide and no bind-phone prompt after login, the default the
        // other tests assume.
        GameHost.SERVER.setUpdateApp(false, false);
        GameHost.SERVER.setBindMobilePrompt(false, false);
    }

    // The chooser's Google and Facebook sign-ins end in DATA_APP_LOGIN and tell the game.
    @Test
    public void chooserSignsInWithGoogleAndFacebook() {
        AileenSDKOtherLoginActivity chooser = chooser();
        click(chooser, "view_google_login");
        // Google sign-in leaves as an implicit intent known only by its action, so it is read from
        // the started queue.
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // Hands back the account the googleAccount helper builds, as if the user had picked it.
        shadowOf(chooser).receiveResult(signIn, Activity.RESULT_OK, googleAccount());
        // The chooser finishes only after the server has answered the login request.
        until(chooser::isFinishing);
        // The token is "gtok" plus the counter, so matching the prefix is enough.
        assertRequest("app_login", "channel_id=1", "id_token=gtok");
        // The game hears exactly one success, with isNew 0.
        assertEquals(Arrays.asList("success 0"), game);
        assertTrue(started().contains("AileenAnnouncementActivity"));
        assertTrue(SharedPreferenceUtil.getSelectBean(app, "selectphone").get(0).getName().startsWith("gg"));

        // Clears the login flag the Google sign-in set before the same chooser flow runs again for
        // Facebook.
        DataStore.getInstance().setLogin(false);
        chooser = chooser();
        click(chooser, "view_facebook_login");
        // Facebook's result comes back through onActivityResult under LoginManager's request code
        // rather than through a started intent.
        shadowOf(chooser).callOnActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, facebookAccount());
        until(chooser::isFinishing);
        assertRequest("app_login", "channel_id=2", "id_token=ftok");
        assertEquals(Arrays.asList("success 0", "success 0"), game);
        // After a Facebook login the fb_login preference holds the logged-in user's id.
        assertEquals(DataStore.getInstance().getUserInfo().getId(),
                SharedPreferenceUtil.getPreference(app, "fb_login", ""));
    }

    // New Google and Facebook users sign in while the game has no login listener: they still get in.
    @Test
    public void newSocialUsersSignInWithoutTheGamesListener() {
        // No game listener is set, so the SDK has nobody to report to; the login must still
        // complete.
        DataStore.getInstance().setAppLoginListener(null);
        AileenSDKOtherLoginActivity chooser = chooser();
        click(chooser, "view_google_login");
        shadowOf(chooser).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, googleAccount());
        until(chooser::isFinishing);
        // The reply recorded with the request marks the user new; the login flag below proves the
        // null listener did not stop it.
        assertRequest("app_login", "channel_id=1", "\"is_new\":1");
        assertTrue(DataStore.getInstance().isLogin());

        DataStore.getInstance().setLogin(false);
        chooser = chooser();
        click(chooser, "view_facebook_login");
        shadowOf(chooser).callOnActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, facebookAccount());
        until(chooser::isFinishing);
        assertRequest("app_login", "channel_id=2", "\"is_new\":1");
        assertEquals(DataStore.getInstance().getUserInfo().getId(),
                SharedPreferenceUtil.getPreference(app, "fb_login", ""));
    }

    // Cancelled sign-ins: a toast, no request, the chooser stays and the game hears nothing.
    @Test
    public void cancelledSignInsStayOnTheChooser() {
        AileenSDKOtherLoginActivity chooser = chooser();
        // Request count before the attempts; it must be unchanged at the end, so neither cancel
        // reached the server.
        int before = GameHost.SERVER.requests().size();
        click(chooser, "view_google_login");
        shadowOf(chooser).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Moves the looper clock on 1500 ms so the Google cancel path has shown its toast before
        // it is read.
        idle(1500);
        assertEquals(app.getString(R.string.google_service_null), ShadowToast.getTextOfLatestToast());
        click(chooser, "view_facebook_login");
        // A cancelled Facebook result shows its own toast at once, without extra idling.
        shadowOf(chooser).callOnActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.account_login_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(before, GameHost.SERVER.requests().size());
        assertFalse(chooser.isFinishing());
        assertTrue(game.isEmpty());
    }

    // Guest, account, terms, language and back on the chooser.
    @Test
    public void chooserOpensTheOtherWaysAndTellsTheGameOfBack() {
        AileenSDKOtherLoginActivity chooser = chooser();
        click(chooser, "tv_service_protocol");
        // The terms link carries the current language, en_US at this point, as a query parameter.
        assertEquals("http://test-web.sdk.example/service?language=en_US",
                next(WebViewActivity.class).getStringExtra("extra_url"));
        click(chooser, "login_language_cut");
        Dialog languages = ShadowDialog.getLatestDialog();
        ((ListView) languages.findViewById(id("switch_language_listview"))).performItemClick(null, 2, 2);
        idle(100);
        assertEquals("zh_TW", LanguagePrefs.getLanguage(app));
        // Switching language recreates the chooser, so a new one is opened before going on.
        assertTrue("the chooser is recreated", chooser.isDestroyed());
        chooser = chooser();
        // Back reports "cancel" to the game but leaves the chooser open.
        chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("cancel"), game);
        assertFalse(chooser.isFinishing());
        click(chooser, "view_account_login");
        assertTrue(chooser.isFinishing());
        // Only the account screen is listed because earlier starts were already drained by next()
        // and chooser().
        assertEquals(Arrays.asList("AileenSDKLoginActivity"), started());
    }

    // Account and password, remembered; and the update guide after it (closable when not forced).
    @Test
    public void accountLoginRemembersTheAccount() {
        String name = account("secret1");
        // Update on, not forced: the guide is shown after login and can be closed.
        GameHost.SERVER.setUpdateApp(true, false);
        AileenSDKLoginActivity login = loginScreen();
        type(login, "et_user_name", name);
        type(login, "et_user_psd", "secret1");
        // Remember password makes the saved account keep the password too, checked below as
        // name/password.
        check(login, "cb_remember_psd");
        click(login, "tv_login");
        until(login::isFinishing);
        assertRequest("sdk_login", "name=" + name);
        // isNew is 1 here, unlike the social logins.
        assertEquals(Arrays.asList("success 1"), game);
        AileenSelectPhone saved = SharedPreferenceUtil.getSelectBean(app, "selectphone").get(0);
        assertEquals(name + "/secret1", saved.getName() + "/" + saved.getPassword());
        List<String> shown = started();
        assertTrue(shown.toString(), shown.contains("AileenAnnouncementActivity") && shown.contains("GuideActivity"));
        // started() gives only names, so a guide instance is built directly to test its close
        // button.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide, "guide_closeimage");
        assertTrue(guide.isFinishing());
    }

    // The account screen's checks, and the server refusing the password.
    @Test
    public void accountLoginRefusesBadInput() {
        AileenSDKLoginActivity login = loginScreen();
        int before = GameHost.SERVER.requests().size();
        // Each call retypes both fields, so the four refusals are independent; together they send
        // nothing to the server.
        assertRefused(login, "tv_login", R.string.login_account_null, "", "secret1");
        assertRefused(login, "tv_login", R.string.login_psd_null, "player", "");
        assertRefused(login, "tv_login", R.string.login_account_less6, "abc", "secret1");
        assertRefused(login, "tv_login", R.string.login_psd_less6, "player", "12345");
        assertEquals(before, GameHost.SERVER.requests().size());
        String name = account("secret1");
        type(login, "et_user_name", name);
        type(login, "et_user_psd", "wrong12");
        click(login, "tv_login");
        // The toast text comes from the server's reply, so it is awaited rather than read at once.
        until(() -> "wrong account name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(DataStore.getInstance().isLogin());
        assertTrue(game.isEmpty());
    }

    // The server answers the account login with success but no user: the spinner closes with an error.
    @Test
    public void accountLoginWithoutAUserInTheReplyFails() {
        String name = account("secret1");
        AileenSDKLoginActivity login = loginScreen();
        type(login, "et_user_name", name);
        type(login, "et_user_psd", "secret1");
        // Only the next sdk_login reply is overridden: code 1 with no data, so the SDK has a
        // success with no user.
        GameHost.SERVER.replyNext(Constant.DATA_SDK_LOGIN, "{\"code\":1,\"msg\":\"ok\"}");
        click(login, "tv_login");
        // Waits for the failure callback, which arrives asynchronously.
        until(() -> !game.isEmpty());
        assertEquals(app.getString(R.string.please_check_net), ShadowToast.getTextOfLatestToast());
        // The loading dialog closes on the looper clock, so 1500 ms are run before checking it.
        idle(1500);
        assertFalse("the spinner is closed", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(game.toString(), game.get(0).startsWith("failed"));
        assertFalse(login.isFinishing());
        assertFalse(DataStore.getInstance().isLogin());
    }

    // The saved-accounts popup picks an account and deletes one after confirming.
    @Test
    public void savedAccountsPopupPicksAndDeletes() {
        // Two saved accounts; the first in the list fills the name field when the screen opens.
        SharedPreferenceUtil.putSelectBean(app,
                Arrays.asList(phone("1", "first01", "pass01"), phone("2", "second02", "pass02")), "selectphone");
        AileenSDKLoginActivity login = loginScreen();
        assertEquals("first01", text(login, "et_user_name"));
        click(login, "iv_login_name_list");
        assertTrue(login.accountPopup.isShowing());
        ListView list = login.accountPopup.getContentView().findViewById(id("account_listview"));
        // Row 1 is the second account; picking it fills both fields and closes the popup.
        list.performItemClick(null, 1, 1);
        assertEquals("second02/pass02", text(login, "et_user_name") + "/" + text(login, "et_user_psd"));
        assertFalse(login.accountPopup.isShowing());

        click(login, "iv_login_name_list");
        // Builds row 0's view from the adapter to reach its delete button, which the popup shows
        // per row.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(row.findViewById(id("account_delete")).performClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog must leave both saved accounts.
        click(confirm, "delete_cancel_btn");
        assertEquals(2, SharedPreferenceUtil.getSelectBean(app, "selectphone").size());
        // Clicking the same row's delete again opens a new confirm dialog, which is then accepted.
        row.findViewById(id("account_delete")).performClick();
        click(ShadowDialog.getLatestDialog(), "delete_confirm_btn");
        List<AileenSelectPhone> left = SharedPreferenceUtil.getSelectBean(app, "selectphone");
        assertEquals(1, left.size());
        assertEquals("second02", left.get(0).getName());
        // With the first account gone, the name field shows the one that is left.
        assertEquals("second02", text(login, "et_user_name"));
    }

    // The account screen's links (register: see below) and its own Google and Facebook buttons.
    @Test
    public void accountScreenLinksAndSocialButtons() {
        AileenSDKLoginActivity login = loginScreen();
        click(login, "account_security");
        // Account security is opened with type "2", forgot password with type "1"; only forgot
        // password finishes the account screen.
        assertEquals("2", next(AileenAccountsecurityActivity.class).getStringExtra("type"));
        click(login, "tv_forgot_psd");
        assertEquals("1", next(AileenChangePasswordActivity.class).getStringExtra("type"));
        assertTrue(login.isFinishing());
        // A new account screen is needed because forgot password finished the previous one.
        login = loginScreen();
        click(login, "iv_google_login");
        shadowOf(login).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, googleAccount());
        until(login::isFinishing);
        assertRequest("app_login", "channel_id=1");
        // Clears the login flag so the Facebook run starts logged out.
        DataStore.getInstance().setLogin(false);
        login = loginScreen();
        click(login, "iv_facebook_login");
        shadowOf(login).callOnActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, facebookAccount());
        until(login::isFinishing);
        assertRequest("app_login", "channel_id=2");
        assertEquals(Arrays.asList("success 0", "success 0"), game);
    }

    // The guest screen shows a generated account, registers it, tells the game, saves the card.
    @Test
    public void guestLoginSavesTheAccountCardAndStartsTheGame() {
        click(chooser(), "view_fast_login");
        AileenSDKFastLoginActivity fast = open(AileenSDKFastLoginActivity.class);
        until(() -> !text(fast, "et_user_name").isEmpty());
        // The device id's value is not checked, only that the lookup sent one.
        assertRequest("sdk_getnamebydevice", "device_id=");
        String name = text(fast, "et_user_name");
        // The generated password is exactly six characters.
        assertEquals(6, text(fast, "et_user_psd").length());
        click(fast, "view_save_start_game");
        // Without the consent box checked the button only shows a toast.
        assertEquals(app.getString(R.string.Please_agree_to_the_privacy_agreement), ShadowToast.getTextOfLatestToast());
        check(fast, "cb_protocol");
        click(fast, "view_save_start_game");
        until(fast::isFinishing);
        // channel_id 4 marks the guest registration, as 3 marks the register screen's.
        assertRequest("sdk_register", "channel_id=4", "name=" + name);
        assertEquals(1, game.size()); // new, or the device's account found again
        assertTrue(game.get(0).startsWith("success"));
        assertEquals(name, SharedPreferenceUtil.getPreference(app, "account_fast", ""));
        // One insert into the content resolver is taken as the saved account card.
        assertEquals("the account card is saved to the gallery", 1,
                shadowOf(app.getContentResolver()).getInsertStatements().size());
        // On the same device the guest screen finds that account again.
        DataStore.getInstance().setLogin(false);
        click(chooser(), "view_fast_login");
        AileenSDKFastLoginActivity again = open(AileenSDKFastLoginActivity.class);
        until(() -> name.equals(text(again, "et_user_name")));
        // The second lookup's reply now carries the first account's name as its data.
        assertRequest("sdk_getnamebydevice", "device_id=device-42", "\"data\":\"" + name + "\"");
    }

    // An empty reply to the guest registration: an error, and the guest screen stays.
    @Test
    public void guestLoginWithAnEmptyReplyStays() {
        click(chooser(), "view_fast_login");
        AileenSDKFastLoginActivity fast = open(AileenSDKFastLoginActivity.class);
        until(() -> !text(fast, "et_user_name").isEmpty());
        check(fast, "cb_protocol");
        // Only the next registration reply is empty; every other request is answered as usual.
        GameHost.SERVER.replyNext(Constant.DATA_SDK_REGISTER, "");
        // Cleared so the wait below ends on the toast caused by this click, not an older one.
        ShadowToast.reset();
        click(fast, "view_save_start_game");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.please_check_net), ShadowToast.getTextOfLatestToast());
        assertFalse(fast.isFinishing());
        assertTrue(game.isEmpty());
    }

    // Back on the guest screen returns to the chooser, logged out.
    @Test
    public void guestBackReturnsToTheChooser() {
        click(chooser(), "view_fast_login");
        AileenSDKFastLoginActivity fast = open(AileenSDKFastLoginActivity.class);
        click(fast, "iv_login_back");
        assertTrue(fast.isFinishing());
        // Only the chooser is started on back, and the login flag stays false.
        assertEquals(Arrays.asList("AileenSDKOtherLoginActivity"), started());
        assertFalse(DataStore.getInstance().isLogin());
    }

    // Register checks each field, shows the captcha, registers and logs in.
    @Test
    public void registerChecksThenRegistersAndLogsIn() {
        AileenSDKLoginActivity login = loginScreen();
        click(login, "ll_register");
        AileenSDKRegisterActivity register = open(AileenSDKRegisterActivity.class);
        // Waits for the captcha image, which loads asynchronously, before testing the field
        // checks.
        until(() -> ((ImageView) register.findViewById(id("iv_identify_code"))).getDrawable() != null);
        // Consent is checked before the fields: with the box unchecked even valid input is
        // refused.
        assertRefused(register, "tv_register", R.string.Please_agree_to_the_privacy_agreement, "player01", "secret1");
        check(register, "cb_protocol");
        // The confirm field is filled so the following checks fail only on the field under test.
        type(register, "et_user_psd2", "secret1");
        assertRefused(register, "tv_register", R.string.login_account_null, "", "secret1");
        assertRefused(register, "tv_register", R.string.login_psd_null, "player01", "");
        assertRefused(register, "tv_register", R.string.login_account_less6, "abc", "secret1");
        assertRefused(register, "tv_register", R.string.login_psd_less6, "player01", "12345");
        // The confirm field holds secret1, so secret2 fails as a mismatch.
        assertRefused(register, "tv_register", R.string.login_psd_not_equals, "player01", "secret2");
        type(register, "et_user_psd2", "");
        // An empty confirm field is refused as an empty password even though the first one is
        // filled.
        assertRefused(register, "tv_register", R.string.login_psd_null, "player01", "secret1");
        String taken = account("secret1");
        type(register, "et_user_psd2", "secret1");
        type(register, "et_user_name", taken);
        click(register, "tv_register");
        // The taken-name toast text comes from the server's reply.
        until(() -> "this account name is taken".equals(ShadowToast.getTextOfLatestToast()));
        String name = unique("player");
        type(register, "et_user_name", name);
        click(register, "tv_register");
        until(register::isFinishing);
        // channel_id 3 marks the register screen's registration.
        assertRequest("sdk_register", "channel_id=3");
        assertEquals(Arrays.asList("success 0"), game);
        assertTrue(DataStore.getInstance().isLogin());
        assertEquals(name, SharedPreferenceUtil.getSelectBean(app, "selectphone").get(0).getName());
        assertTrue(started().contains("AileenAnnouncementActivity"));

        // A new register screen, built directly, to test the random-generate link.
        AileenSDKRegisterActivity again = Robolectric.buildActivity(AileenSDKRegisterActivity.class).setup().get();
        click(again, "view_random_generate");
        // Random generate leads to the guest screen and nothing else.
        assertEquals(Arrays.asList("AileenSDKFastLoginActivity"), started());
    }

    // The consent screen lets the user on only with both terms agreed.
    @Test
    public void protocolConsentNeedsBothTerms() {
        AileenSDKProtocolActivity consent = Robolectric.buildActivity(AileenSDKProtocolActivity.class).setup().get();
        // The arrow next to the second term opens the privacy page.
        click(consent, "iv_protocol_two_arrow");
        assertEquals("http://test-web.sdk.example/privacy", next(WebViewActivity.class).getStringExtra("extra_url"));
        click(consent, "tv_protocol_one");
        // With only one term agreed, enter does not finish the screen.
        click(consent, "tv_protocol_enter");
        assertFalse(consent.isFinishing());
        click(consent, "tv_protocol_all_agree");
        click(consent, "tv_protocol_enter");
        assertTrue(consent.isFinishing());
        // Consent is remembered in the is_agree_protocol preference, and the chooser comes next.
        assertEquals(true, SharedPreferenceUtil.getPreference(app, "is_agree_protocol", false));
        assertEquals(Arrays.asList("AileenSDKOtherLoginActivity"), started());
    }

    // Authorized login, reached back from change password, sets a password or starts the game.
    @Test
    public void authorizedLoginSetsPasswordOrStartsTheGame() {
        // A guest registered and logged in on the server; its reply is passed to the screens as
        // data.
        String response = guest();
        SharedPreferenceUtil.putSelectBean(app, Arrays.asList(phone("1", "saved01", "pass01")), "selectphone");
        Intent back = new Intent(app, AileenChangePasswordActivity.class)
                .putExtra("type", "0").putExtra("data", response);
        // Back on change password with type "0" and the login reply opens the authorized-login
        // screen.
        click(Robolectric.buildActivity(AileenChangePasswordActivity.class, back).setup().get(), "iv_login_back_rl");
        AileenAuthorizedLoginActivity authorized = open(AileenAuthorizedLoginActivity.class);
        // The fields are filled from the first saved account, not from the reply.
        assertEquals("saved01/pass01", text(authorized, "et_user_name") + "/" + text(authorized, "et_user_psd"));
        click(authorized, "set_password");
        Intent setPassword = next(AileenChangePasswordActivity.class);
        // Set password passes on type "0", the shown name and the unchanged reply, and finishes
        // the screen.
        assertEquals("0 saved01 " + response, setPassword.getStringExtra("type") + " "
                + setPassword.getStringExtra("name") + " " + setPassword.getStringExtra("data"));
        assertTrue(authorized.isFinishing());

        authorized = open(AileenAuthorizedLoginActivity.class,
                new Intent(app, AileenAuthorizedLoginActivity.class).putExtra("data", response));
        click(authorized, "view_save_start_game");
        // Start game with the reply reports one success with isNew 0 and starts the announcement.
        assertEquals(Arrays.asList("success 0"), game);
        assertTrue(authorized.isFinishing());
        assertTrue(started().contains("AileenAnnouncementActivity"));

        // Reached without the login reply: start game still closes the screen.
        authorized = open(AileenAuthorizedLoginActivity.class, new Intent(app, AileenAuthorizedLoginActivity.class));
        // Without a reply the screen still closes, but the game list stays at one entry, so
        // nothing new was reported.
        click(authorized, "view_save_start_game");
        assertTrue(authorized.isFinishing());
        assertEquals(Arrays.asList("success 0"), game);
    }

    // A logged-in player binds a platform account name and password.
    @Test
    public void bindPlatformAccount() {
        guest();
        // start() finishes the activity it was launched from.
        AileenSDKBindPlatformActivity.start(caller);
        assertTrue(caller.isFinishing());
        AileenSDKBindPlatformActivity bind = open(AileenSDKBindPlatformActivity.class);
        assertRefused(bind, "tv_bind_platform", R.string.login_account_null, "", "secret9");
        // Only three characters, so the length check refuses the password.
        assertRefused(bind, "tv_bind_platform", R.string.login_psd_less6, "bound01", "123");
        String name = unique("bound");
        type(bind, "et_user_name", name);
        type(bind, "et_user_psd", "secret9");
        click(bind, "tv_bind_platform");
        until(bind::isFinishing);
        // The reply logged with the bind request carries code 1.
        assertRequest("sdk_platform_bind", "\"code\":1");
        // Binding renames the session's user and puts the new name first in the saved list.
        assertEquals(name, DataStore.getInstance().getUserInfo().getName());
        assertEquals(name, SharedPreferenceUtil.getSelectBean(app, "selectphone").get(0).getName());
    }

    // The Facebook screens: show the account, set a platform password, bind, account security.
    @Test
    public void facebookScreens() {
        // A Facebook login on the server with a platform password; the session is kept as the SDK
        // keeps it.
        String response = loggedIn("api/app_login", "channel_id", "2", "id_token", unique("fbt"),
                "password", "fbpass1");
        String fbName = FastJson.parseObject(response, UserInfo.class).getData().getName();
        SdkFbloginShowActivity show = open(SdkFbloginShowActivity.class, new Intent(app, SdkFbloginShowActivity.class)
                .putExtra("name", fbName).putExtra("password", "fbpass1").putExtra("data", response));
        assertEquals(fbName, text(show, "fbaccount_text"));
        // Confirm opens the password update screen and finishes this one.
        click(show, "confirm_change_btn");
        assertTrue(show.isFinishing());
        FbUpdatePasswordActivity update = open(FbUpdatePasswordActivity.class);
        assertEquals(fbName + "/fbpass1", text(update, "et_user_name") + "/" + text(update, "et_user_psd"));
        click(update, "confirm_change_btn");
        // Empty new-password fields are refused with a toast.
        assertEquals(app.getString(R.string.The_input_cannot_be_null), ShadowToast.getTextOfLatestToast());
        type(update, "et_new_psd", "newpass1");
        type(update, "et_affirm_new_psd", "newpass1");
        click(update, "confirm_change_btn");
        until(update::isFinishing);
        // A successful update reports a login to the game with isNew 1.
        assertEquals(Arrays.asList("success 1"), game);

        SdkFbBindPlatformActivity bind = Robolectric.buildActivity(SdkFbBindPlatformActivity.class).setup().get();
        // The confirm field holds secret8 while the helper below types secret7, so the bind is
        // refused as a mismatch.
        type(bind, "et_affirm_new_psd", "secret8");
        assertRefused(bind, "confirm_change_btn", R.string.login_psd_not_equals, "fbbound01", "secret7");
        type(bind, "et_user_name", unique("fbbd"));
        type(bind, "et_affirm_new_psd", "secret7");
        click(bind, "confirm_change_btn");
        until(bind::isFinishing);
        // The request shows the confirm value sent and the reply code 1.
        assertRequest("sdk_platform_bind", "affirm_psd=secret7", "\"code\":1");

        FbLoginAafetyActivity safety = Robolectric.buildActivity(FbLoginAafetyActivity.class).setup().get();
        click(safety, "account_security_button");
        // The security screen is started asynchronously, so the started queue is polled.
        until(() -> started().contains("AileenSendEmailCodeActivity"));
    }

    // Through the game: it receives onSdkLoginBack; the announcement, the forced update guide
    // and the bind-phone prompt follow.
    @Test
    public void afterLoginTheGameHearsAndThePromptsFollow() {
        // Forced update and a bind-phone prompt, both cleared again in tearDown.
        GameHost.SERVER.setUpdateApp(true, true);
        GameHost.SERVER.setBindMobilePrompt(true, false);
        MainActivity main = GameHost.launch();
        GameHost.sdkLogin(main);
        // GameHost.nextStarted returns the chooser the game's login opened.
        click(GameHost.nextStarted(main), "view_fast_login");
        AileenSDKFastLoginActivity fast = open(AileenSDKFastLoginActivity.class);
        until(() -> !text(fast, "et_user_name").isEmpty());
        check(fast, "cb_protocol");
        click(fast, "view_save_start_game");
        List<String> shown = new ArrayList<>();
        // Each started() call drains the queue, so names are collected in shown; addAll returns
        // false when nothing new came, which skips a check that could only newly pass after an
        // addition.
        until(() -> shown.addAll(started()) && shown.contains("CheckBindPhoneActivity"));
        assertTrue(shown.toString(), shown.contains("AileenAnnouncementActivity") && shown.contains("GuideActivity"));
        List<String> back = GameHost.received(main, "onSdkLoginBack");
        // The game receives onSdkLoginBack exactly once, and its payload carries the session's
        // uid.
        assertEquals(1, back.size());
        String uid = DataStore.getInstance().getUserInfo().getId();
        assertTrue(back.get(0), back.get(0).contains("\"uid\":\"" + uid + "\""));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide, "guide_closeimage");
        // With a forced update, close shows a toast and the guide stays open.
        assertEquals(app.getString(R.string.Please_download_the_latest_version), ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
    }

    /**
     * Starts the chooser from caller and builds it from the intent that start queued.
     */
    private AileenSDKOtherLoginActivity chooser() {
        AileenSDKOtherLoginActivity.start(caller);
        return open(AileenSDKOtherLoginActivity.class);
    }

    private AileenSDKLoginActivity loginScreen() {
        AileenSDKLoginActivity.start(caller);
        return open(AileenSDKLoginActivity.class);
    }

    /** The screen started last, which must be a cls. */
    private Intent next(Class<? extends Activity> cls) {
        // The queue hands out the latest start first, so this is the most recent one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The started intent becomes the new activity's intent, so its extras reach the screen.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, next(cls));
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Short names of the screens started since the last call, in order (the shadow hands out the latest first). */
    private List<String> started() {
        // A loop that pops until the queue is empty; inserting at 0 turns latest-first into start
        // order.
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Implicit intents, such as Google sign-in, have no component and are named by action;
            // the regex cuts the package off class names.
            names.add(0, i.getComponent() == null ? i.getAction()
                    : i.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }

    private void assertRefused(Activity a, String button, int message, String name, String password) {
        // Both fields are set on each call, so one refusal cannot leak into the next.
        type(a, "et_user_name", name);
        type(a, "et_user_psd", password);
        // Reset so an older toast with the same text cannot pass the check.
        ShadowToast.reset();
        click(a, button);
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** A platform account on the server, as an earlier registration left it; answers its name. */
    private String account(String password) {
        // channel_id 3 matches the register screen's request, so the server stores the account the
        // same way.
        String name = unique("acct");
        seed("api/sdk_register", "name", name, "password", password, "password_2", password, "channel_id", "3");
        return name;
    }

    /**
     * A guest registration (channel 4), logged in, returning the server's reply.
     */
    private String guest() {
        String password = "secret1";
        return loggedIn("api/sdk_register", "name", unique("guest"), "password", password,
                "password_2", password, "channel_id", "4");
    }

    /** Logs in on the server and keeps the session as the SDK's login callbacks do; answers the reply. */
    private String loggedIn(String path, String... params) {
        String response = seed(path, params);
        UserInfo user = FastJson.parseObject(response, UserInfo.class);
        // setLogin returns the DataStore, so the user is set on the same instance.
        DataStore.getInstance().setLogin(true).setUserInfo(user.getData());
        // The token is stored where the SDK's later requests read it.
        SharedPreferenceUtil.savePreference(app, "token", user.getData().getToken());
        return response;
    }

    private String seed(String path, String... kv) {
        // Starts from the SDK's common parameters and adds the key/value pairs; an odd count would
        // make kv[i + 1] throw.
        HashMap<String, String> params = CommonParamsBuilder.build();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // A one-element array so the anonymous callback can hand back its result.
        String[] out = new String[1];
        UrlHttpUtil.post(path, params, new CallBackUtil.CallBackStringWarp() {
            // A failure message is stored too, so the wait ends and the assertion below shows the
            // reason.
            public void onFailureData(int code, String msg) { out[0] = msg; }
            public void onResponseData(String body) { out[0] = body; }
        });
        until(() -> out[0] != null);
        // Only replies with code 1 are accepted as a seeded account.
        assertTrue(out[0], out[0].contains("\"code\":1"));
        return out[0];
    }

    /** A name no earlier run gave the server (which lives as long as the JVM). */
    private static String unique(String prefix) {
        // String concatenation runs left to right, so the numbers are joined, not added: seq 5 and
        // a remainder of 1234 give "acct51234".
        return prefix + ++seq + System.nanoTime() % 10000;
    }

    /** The user's part in the Google account picker and the Facebook login page. */
    private static Intent googleAccount() {
        // The id and token share one counter value, for example g7 and gtok7; assertions only
        // match the gtok prefix.
        return new Intent().putExtra("google_id", "g" + ++seq).putExtra("google_id_token", "gtok" + seq);
    }

    private static Intent facebookAccount() {
        // Same scheme as Google: fb id f<n> with token ftok<n>.
        return new Intent().putExtra("fb_user_id", "f" + ++seq).putExtra("fb_token", "ftok" + seq);
    }

    private static AileenSelectPhone phone(String id, String name, String password) {
        AileenSelectPhone phone = new AileenSelectPhone();
        phone.setUserid(id);
        phone.setName(name);
        phone.setPassword(password);
        return phone;
    }

    private int id(String name) {
        // Views are found by resource name through ResourceUtil rather than by generated R ids.
        return ResourceUtil.getViewId(app, name);
    }

    private void click(Activity a, String view) {
        // performClick returns true only when a listener ran; idle(0) then runs what the click
        // posted.
        assertTrue(view + " has a click listener", a.findViewById(id(view)).performClick());
        idle(0);
    }

    private void click(Dialog d, String view) {
        // Same as the activity version, for views inside a dialog.
        assertTrue(view, d.findViewById(id(view)).performClick());
        idle(0);
    }

    private void check(Activity a, String box) {
        ((CheckBox) a.findViewById(id(box))).setChecked(true);
    }

    private void type(Activity a, String view, String text) {
        ((EditText) a.findViewById(id(view))).setText(text);
    }

    private String text(Activity a, String view) {
        // Works for any TextView, including the edit fields read back by the tests.
        return ((TextView) a.findViewById(id(view))).getText().toString();
    }

    /** The latest request to this api path (with the server's reply) holds all these parts. */
    private static void assertRequest(String path, String... parts) {
        // The server's log of requests in order, each with its reply.
        List<String> requests = GameHost.SERVER.requests();
        // Used as the failure message when no request to the path exists.
        String latest = "no request to " + path;
        for (String request : requests) {
            // Keeps the last match; the surrounding spaces stop a path from matching a longer one
            // that starts with it.
            latest = request.contains(" api/" + path + " ") ? request : latest;
        }
        for (String part : parts) {
            assertTrue(latest, latest.contains(part));
        }
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward and runs every task due by then, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (its clock too, for the loading dialog's close) until cond holds. */
    private static void until(BooleanSupplier cond) {
        // Gives up after 20 s of real time with a timed-out failure.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // 200 ms of looper time per round, so delayed tasks such as the loading dialog's close
            // fire.
            idle(200);
            try {
                // A short real sleep gives other threads time to deliver replies between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
