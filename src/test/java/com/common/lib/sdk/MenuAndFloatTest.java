/*
 * Drives the SDK's in-game screens under Robolectric: the float ball, the user center, the gift
 * ball, web pages, language switching, and the exit and offline-pay dialogs. Most tests start from
 * loggedIn, which launches the host through GameHost, waits for activation, logs in as a guest or
 * through the facebook result path, and stores the activity in the static host. The static helpers
 * read overlay views from that host's window manager and read started activities through
 * getNextStartedActivity. That call consumes each intent once, so a null from next or tap proves
 * that nothing else was started.
 */
package com.common.lib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.R;
import com.common.lib.WebViewActivity;
import com.common.lib.popupwindow.AileenExitDialog;
import com.common.lib.popupwindow.OfflinePaymentDialog;
import com.common.lib.sdk.servicesystem.AileenServiceWorkorderActivity;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.widget.AileenFloatWindowHideView;
import com.common.lib.widget.AileenFloatWindowSmallView;
import com.common.lib.widget.giftbagwidget.AileenSdkRoundWindowSmallView;
import com.common.lib.widget.giftbagwidget.FloatWindowManager;
import com.quavalin.cs.GameHost;
import com.quavalin.cs.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Issue 9: float ball, user center, gift ball, web screens, language, exit and offline-pay dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndFloatTest {
    /**
     * Base address for every expected page URL; assertions compare whole strings built from it, so
     * query order and parameter names must match exactly.
     */
    private static final String WEB = "http://test-web.sdk.example/";
    /**
     * Static so the static helpers, window() above all, can reach it. Only loggedIn assigns it, so
     * window() looks at the host of the last test that logged in.
     */
    private static MainActivity host;
    /**
     * Intents the host started once login settled, drained by loggedIn so each test's next(main)
     * starts from an empty queue; the web-screen test takes the announcement intent from here.
     */
    private final List<Intent> afterLogin = new ArrayList<>();

    /**
     * Runs before every test, because the SDK keeps its state in singletons and statics that the
     * runner does not rebuild between tests.
     */
    @Before
    public void reset() {
        // Statics outlive a test: earlier activation data, balls and the gift ball's show-once flag.
        DataStore.getInstance().clearData();
        FloatWindowManager.getInstance().reset(null);
        // Nulling the singleton field makes the next getInstance build a fresh manager with no
        // ball left from an earlier test.
        ReflectionHelpers.setStaticField(FloatMenuManager.class, "instance", null);
        // The flag is static, so a value set during an earlier test's slide would otherwise still
        // be seen here.
        AileenFloatWindowSmallView.isAnimating = false;
    }

    @Test
    public void floatBallDragsSlidesOutComesBackAndOpensUserCenter() {
        // A guest login; the float ball window exists only once loggedIn has waited for it.
        MainActivity main = loggedIn(false);
        AileenFloatWindowSmallView ball = window(AileenFloatWindowSmallView.class);
        assertEquals(View.VISIBLE, ball.getVisibility());
        // Finger goes down at (5,5) and moves to (105,205), a delta of (100,200); the ball's
        // layout params must end at exactly (100,200).
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_MOVE, 105, 205);
        touch(ball, MotionEvent.ACTION_UP, 105, 205);
        assertEquals(100, ball.getParams().x);
        assertEquals(200, ball.getParams().y);
        // A gesture that moved the ball must not start the user center.
        assertNull("a drag is no tap", next(main));

        // Advancing the main looper clock by 5000 ms lets the ball's idle timer fire, which hides
        // the ball and adds the edge view as a separate window.
        idle(5000);
        AileenFloatWindowHideView edge = window(AileenFloatWindowHideView.class);
        assertNotNull("idle ball slides out to the edge view", edge);
        assertEquals(View.INVISIBLE, ball.getVisibility());
        // Clicking the icon inside the edge view removes that window and makes the ball visible
        // again at the same window.
        edge.findViewById(ResourceUtil.getViewId(main, "sy_hide_float_iv")).performClick();
        assertNull(window(AileenFloatWindowHideView.class));
        assertEquals(View.VISIBLE, ball.getVisibility());

        // Down and up at the same point with no move counts as a tap, which starts
        // AileenMenuActivity from the host.
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(AileenMenuActivity.class.getName(), next(main).getComponent().getClassName());

        // Hide and show only change visibility; the ball stays added to the window manager, so the
        // same view object is checked.
        new BaseCommonApi().hideFloatView(main);
        assertEquals(View.INVISIBLE, ball.getVisibility());
        new BaseCommonApi().showFloatView(main);
        assertEquals(View.VISIBLE, ball.getVisibility());
        new BaseCommonApi().hideGigtBag(main);
        assertNull(window(AileenSdkRoundWindowSmallView.class));
        // The "finish" call goes through GameHost to the SDK teardown; afterwards window() finds
        // no ball.
        GameHost.call(main, "finish", "");
        assertNull("destroySDK removes the ball", window(AileenFloatWindowSmallView.class));
    }

    @Test
    public void userCenterShowsBindStatesOpensRowsBindsAndSwitchesAccount() {
        // Covers the guest user center: bind labels, each row's target, the Google and facebook
        // binds, and the account switch.
        MainActivity main = loggedIn(false);
        AileenMenuActivity menu = openMenu(main);
        // openMenu has already waited for the bind states, so the labels read below are final and
        // not placeholders.
        assertEquals(DataStore.getInstance().getUserInfo().getName(), text(menu, "tv_user_id"));
        assertEquals("【Go to bind】", text(menu, "tv_google_bind"));
        // For a guest account the platform-bind row is hidden;
        // thirdPartyLoginMenuOffersOnlyPlatformBind checks the opposite case.
        assertFalse(menu.findViewByName("ll_platform_bind").isShown());
        // Kept before the switch, because the logout request at the end must carry this same
        // token.
        String token = DataStore.getInstance().getUserInfo().getToken();

        // The support URL carries from=sdk and the session token.
        Intent service = tap(menu, "ll_custom_service");
        assertEquals(WEB + "support?from=sdk&token=" + token, service.getStringExtra("url"));
        // The intent is replayed into the work-order screen, whose first content child is the
        // WebView that must load the same URL.
        Activity work = Robolectric.buildActivity(AileenServiceWorkorderActivity.class, service).setup().get();
        WebView page = (WebView) ((ViewGroup) work.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(service.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        // The privacy screen reads its address from "extra_url" while the other rows use "url", so
        // each assertion reads the key that its screen uses.
        assertEquals(WEB + "privacy?language=en_US", tap(menu, "tv_privace_protocol").getStringExtra("extra_url"));
        assertEquals(AileenSendEmailCodeActivity.class.getName(), tap(menu, "tv_mail_bind").getComponent().getClassName());
        assertEquals(BindPhoneActivity.class.getName(), tap(menu, "tv_phone_bind").getComponent().getClassName());
        assertEquals(WEB + "website", tap(menu, "website_rl").getStringExtra("url"));

        // The Google row starts a sign-in intent; receiveResult answers that exact intent with an
        // id and id token, as a finished sign-in would.
        Intent signIn = tap(menu, "tv_google_bind");
        shadowOf(menu).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("google_id", "g-1").putExtra("google_id_token", "g-token-1"));
        // The bind request goes over the network, so the test polls for the "success" toast, after
        // which the menu finishes.
        assertTrue(GameHost.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(menu.isFinishing());
        // The Google bind is sent with channel_id=1 and the id token from the result; the facebook
        // bind below uses channel_id=2.
        assertTrue(lastRequest("sdk_bindthirduser").contains("channel_id=1, id_token=g-token-1"));

        // A fresh menu fetches the bind states again and now shows the Google row as bound.
        AileenMenuActivity again = openMenu(main);
        assertEquals("【Bound】", text(again, "tv_google_bind"));
        assertNull("a bound row does nothing", tap(again, "tv_google_bind"));
        // The facebook row starts no activity of its own, so its result is delivered with
        // callOnActivityResult under a fixed request code and not matched to a started intent.
        assertNull(tap(again, "tv_facebook_bind"));
        shadowOf(again).callOnActivityResult(64206, Activity.RESULT_OK, new Intent()
                .putExtra("fb_user_id", "f-1").putExtra("fb_token", "f-token-1").putExtra("fb_name", "F"));
        assertTrue(GameHost.waitFor(again::isFinishing, 10000));
        assertTrue(lastRequest("sdk_bindthirduser").contains("channel_id=2, id_token=f-token-1"));

        AileenMenuActivity third = openMenu(main);
        // Switching the account logs out on the server with the old token, tells the game through
        // onSdkLogout and removes both overlay balls.
        third.findViewByName("ll_switch_account").performClick();
        assertTrue(GameHost.waitFor(() -> !GameHost.received(main, "onSdkLogout").isEmpty(), 10000));
        assertTrue(lastRequest("api/logout").contains("token=" + token));
        assertNull(window(AileenFloatWindowSmallView.class));
        assertNull(window(AileenSdkRoundWindowSmallView.class));
    }

    @Test
    public void giftBallOpensGiftPageCopiesCodeOnReturnAndClaimRemovesIt() {
        // The gift ball appears once login has triggered the gift request (see loggedIn).
        // browserInstalled gives the page's http VIEW intent an activity to resolve to.
        MainActivity main = loggedIn(false);
        browserInstalled(main);
        AileenSdkRoundWindowSmallView ball = window(AileenSdkRoundWindowSmallView.class);
        assertNotNull(ball);
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        // The second tap comes straight after the first; only one gift page may start.
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        Intent open = next(main);
        assertEquals(AileenSdkGiftbagActivity.class.getName(), open.getComponent().getClassName());
        assertNull("a rapid second tap is dropped", next(main));

        // The controller is kept so that the page can be paused and resumed later, which stands
        // for the player coming back from the browser.
        ActivityController<AileenSdkGiftbagActivity> c = Robolectric.buildActivity(AileenSdkGiftbagActivity.class, open).setup();
        AileenSdkGiftbagActivity page = c.get();
        assertEquals("Rate the game and claim a gift pack", text(page, "comment_remarktext"));
        // Before the player returns, the button opens a chooser whose wrapped VIEW intent points
        // at the comment page.
        Intent chooser = tap(page, "leaveforbtn");
        assertEquals(WEB + "comment", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        // Coming back through restart and resume makes the page show the gift code and relabel the
        // same button as the copy action.
        c.pause().stop().restart().start().resume();
        String code = text(page, "giftbag_text");
        assertTrue(code.startsWith("GIFT"));
        assertEquals("复制", text(page, "leaveforbtn"));

        // The same button now copies the code to the clipboard, shows Copy_success, finishes the
        // page and sends the claim with that code; the gift ball is then removed.
        page.findViewByName("leaveforbtn").performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.Copy_success), ShadowToast.getTextOfLatestToast());
        assertTrue(GameHost.waitFor(page::isFinishing, 10000));
        assertTrue(lastRequest("sdk_getcommentgiftact").contains("code=" + code));
        assertNull(window(AileenSdkRoundWindowSmallView.class));
    }

    @Test
    public void webScreensGoBackCloseFromThePageAndShowTheirUrls() {
        // An AssertionError is an Error, so the catch for IllegalArgumentException does not
        // swallow it and the test fails if start() does not throw.
        try {
            new WebViewActivity.Builder().setUrl(WEB + "page").start();
            throw new AssertionError("null context accepted");
        } catch (IllegalArgumentException expected) {
        }
        MainActivity main = loggedIn(false);
        browserInstalled(main);
        try {
            new WebViewActivity.Builder().setContext(main).setUrl("").start();
            throw new AssertionError("empty url accepted");
        } catch (IllegalArgumentException expected) {
        }
        // The loop keeps the last announcement intent among those started after login; notice
        // stays null if no announcement was started.
        Intent notice = null;
        for (Intent i : afterLogin) {
            notice = AileenAnnouncementActivity.class.getName().equals(i.getComponent().getClassName()) ? i : notice;
        }
        // The notice page loads notice?token=... and closes from its close button.
        AileenAnnouncementActivity ann = Robolectric.buildActivity(AileenAnnouncementActivity.class, notice).setup().get();
        WebView annView = (WebView) ann.findViewByName("announcemt_webview");
        assertTrue(shadowOf(annView).getLastLoadedUrl().startsWith(WEB + "notice?token="));
        ann.findViewByName("announcemt_clone").performClick();
        assertTrue(ann.isFinishing());
        // A new instance is needed because the first has finished; the page's JavaScript interface
        // named "android" is the activity itself, and its sdkBack closes it.
        ann = Robolectric.buildActivity(AileenAnnouncementActivity.class, notice).setup().get();
        ((AileenAnnouncementActivity) shadowOf((WebView) ann.findViewByName("announcemt_webview"))
                .getJavascriptInterface("android")).sdkBack("");
        assertTrue("the page's sdkBack closes the notice", ann.isFinishing());

        // The privacy page opened from the menu goes through WebViewActivity, where mixed content
        // is never allowed.
        AileenMenuActivity menu = openMenu(main);
        Intent privacy = tap(menu, "tv_privace_protocol");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        WebView view = webOf(web);
        assertEquals(WEB + "privacy?language=en_US", shadowOf(view).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        View bar = web.findViewById(ResourceUtil.getViewId(web, "topbar"));
        // onPageFinished is called directly on the client: the top bar stays on the privacy page
        // and is set to GONE once the terms-of-use page finishes.
        shadowOf(view).getWebViewClient().onPageFinished(view, WEB + "privacy?language=en_US");
        assertEquals("the top bar stays on other pages", View.VISIBLE, bar.getVisibility());
        shadowOf(view).getWebViewClient().onPageFinished(view, WEB + "termsofuse");
        assertEquals(View.GONE, bar.getVisibility());
        // When the WebView can go back, the back key steps back inside the page (one goBack) and
        // keeps the activity; when it cannot, the activity finishes.
        shadowOf(view).setCanGoBack(true);
        back(web);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(view).setCanGoBack(false);
        back(web);
        assertTrue(web.isFinishing());
        // Each JavaScript call gets a new activity, because the one before it has already
        // finished.
        web = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        ((WebViewActivity) shadowOf(webOf(web)).getJavascriptInterface("android")).sdkBack("");
        assertTrue(web.isFinishing());
        web = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        ((WebViewActivity) shadowOf(webOf(web)).getJavascriptInterface("android")).sdkChangePsd("new");
        assertEquals(web.getString(R.string.please_relogin), ShadowToast.getTextOfLatestToast());
        assertTrue(GameHost.waitFor(() -> !GameHost.received(main, "onSdkLogout").isEmpty(), 10000));

        // The website screen adds language and token to its URL, hands it to an outside VIEW
        // chooser and finishes itself.
        Intent site = new Intent(main, AileenWebSiteActivity.class).putExtra("url", WEB + "website");
        Activity website = Robolectric.buildActivity(AileenWebSiteActivity.class, site).setup().get();
        Intent view2 = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(view2.getDataString().startsWith(WEB + "website?language=en_US&token="));
        assertTrue(website.isFinishing());
        // Without a "url" extra the screen finishes and starts nothing, which the null from
        // next(main) proves.
        website = Robolectric.buildActivity(AileenWebSiteActivity.class, new Intent(main, AileenWebSiteActivity.class)).setup().get();
        assertTrue("no url: the website screen just closes", website.isFinishing());
        assertNull(next(main));
    }

    @Test
    public void languageDialogAndLanguageSwitchRedrawOpenScreens() {
        // Login is started without loggedIn, so the login chooser itself is the screen that gets
        // redrawn.
        MainActivity main = GameHost.launch();
        activated();
        GameHost.sdkLogin(main);
        ActivityController<AileenSDKOtherLoginActivity> c =
                Robolectric.buildActivity(AileenSDKOtherLoginActivity.class, next(main)).setup();
        AileenSDKOtherLoginActivity chooser = c.get();
        assertEquals("Play as guest", text(chooser, "view_fast_login"));
        chooser.findViewByName("login_language_cut").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(ResourceUtil.getViewId(chooser, "switch_language_listview"));
        // The dialog lists four languages, and item position 2 selects zh_TW.
        assertEquals(4, list.getCount());
        list.performItemClick(null, 2, 2);
        // The selection is handled through the main looper, so 100 ms of idling lets the dialog
        // close and the open screen be recreated.
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals("zh_TW", LanguagePrefs.getLanguage(main));
        // A redraw shows up as a new activity instance behind the controller, now with the
        // Traditional Chinese locale and strings.
        assertTrue("the open screen is redrawn", c.get() != chooser);
        assertEquals(Locale.TRADITIONAL_CHINESE, c.get().getResources().getConfiguration().getLocales().get(0));
        assertEquals("遊客登入", text(c.get(), "view_fast_login"));

        Activity redrawn = c.get();
        // "ko" is not among the known languages: the saved language stays zh_TW and the instance
        // stays the same, so no redraw happened.
        new BaseCommonApi().languageSwitch(main, "ko");
        idle(100);
        assertEquals("an unknown language is ignored", "zh_TW", LanguagePrefs.getLanguage(main));
        assertTrue(c.get() == redrawn);
        assertEquals("遊客登入", text(c.get(), "view_fast_login"));
        // A known code is saved and redraws the screen again, back to English strings.
        new BaseCommonApi().languageSwitch(main, "en_US");
        idle(100);
        assertEquals("en_US", LanguagePrefs.getLanguage(main));
        assertTrue(c.get() != redrawn);
        assertEquals("en", c.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Play as guest", text(c.get(), "view_fast_login"));
    }

    @Test
    public void exitDialogButtonsAndOfflinePaymentDialog() {
        MainActivity main = loggedIn(false);
        // Back on the game shows AileenExitDialog; cancel closes only the dialog and leaves the
        // game running.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof AileenExitDialog && exit.isShowing());
        exit.findViewById(ResourceUtil.getViewId(main, "exit_cancel_btn")).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // The server is told to offer offline payment, so sdkPay shows OfflinePaymentDialog
        // instead of a normal purchase.
        GameHost.SERVER.setOfflinePayOffer(true);
        try {
            String pay = "{\"roleId\":\"r1\",\"productId\":\"p1\",\"roleName\":\"R\",\"zoneId\":\"1\",\"zoneName\":\"Z\",\"extraData\":\"x\"}";
            GameHost.call(main, "sdkPay", pay);
            assertTrue(GameHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OfflinePaymentDialog, 10000));
            Dialog offline = ShadowDialog.getLatestDialog();
            // The pay button closes the dialog and opens the offline_pay page through a VIEW
            // intent.
            offline.findViewById(ResourceUtil.getViewId(main, "offinepay_btn")).performClick();
            assertFalse(offline.isShowing());
            assertEquals(WEB + "offline_pay", next(main).getDataString());
            // A second pay builds a new dialog, so the wait looks for an instance other than the
            // first; its close image starts nothing.
            GameHost.call(main, "sdkPay", pay);
            assertTrue(GameHost.waitFor(() -> ShadowDialog.getLatestDialog() != offline, 10000));
            Dialog second = ShadowDialog.getLatestDialog();
            second.findViewById(ResourceUtil.getViewId(main, "offinepay_closeimage")).performClick();
            assertFalse(second.isShowing());
            assertNull(next(main));
        } finally {
            GameHost.SERVER.setOfflinePayOffer(false);
        }

        // This time the confirm button finishes the game.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId(main, "exit_confirm_btn")).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void thirdPartyLoginMenuOffersOnlyPlatformBind() {
        // Logs in through the facebook result path, which changes which bind rows the menu shows.
        MainActivity main = loggedIn(true);
        AileenMenuActivity menu = openMenu(main);
        assertTrue(menu.findViewByName("ll_platform_bind").isShown());
        assertFalse(menu.findViewByName("ll_google_bind").isShown());
        assertFalse(menu.findViewByName("ll_mail_bind").isShown());
        // The platform row's label is Change_account_link wrapped in 【】, and it is the only bind
        // row shown.
        assertEquals("【" + menu.getString(R.string.Change_account_link) + "】", text(menu, "tv_platform_bind"));
        // The tap opens a single bind screen and finishes the menu.
        assertEquals(AileenSDKBindPlatformActivity.class.getName(), tap(menu, "tv_platform_bind").getComponent().getClassName());
        assertNull("one bind screen only", next(main));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void userCenterBeforeActivationSaysSo() {
        MainActivity main = GameHost.launch();
        activated();
        // The menu is opened by a direct call, since no login and so no ball exists; the "finish"
        // call then tears the SDK down while the menu stays open.
        GameHost.call(main, "showUserCenter", "");
        AileenMenuActivity menu = (AileenMenuActivity) GameHost.nextStarted(main);
        GameHost.call(main, "finish", "");
        // With the SDK torn down, the switch row only toasts please_active_first: the menu stays
        // and the game hears no logout.
        assertNull(tap(menu, "ll_switch_account"));
        assertEquals(menu.getString(R.string.please_active_first), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        assertTrue(GameHost.received(main, "onSdkLogout").isEmpty());
    }

    @Test
    public void userCenterBeforeLoginAsksLoginToBindMailAndStillOpensWebsite() {
        MainActivity main = GameHost.launch();
        activated();
        GameHost.call(main, "showUserCenter", "");
        AileenMenuActivity menu = (AileenMenuActivity) GameHost.nextStarted(main);
        // Without a login, mail binding only toasts please_login_first and keeps the menu open.
        assertNull(tap(menu, "tv_mail_bind"));
        assertEquals(menu.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // The website still opens; with no user, the name parameter is sent empty.
        browserInstalled(main);
        Activity website = Robolectric.buildActivity(AileenWebSiteActivity.class, tap(menu, "website_rl")).setup().get();
        assertTrue(((Intent) next(main).getParcelableExtra(Intent.EXTRA_INTENT)).getDataString().contains("&name=&redirect_uri="));
        assertTrue(website.isFinishing());
    }

    /**
     * Brings a fresh host to a logged-in state and returns it with the float ball on screen and
     * the intents started after login drained into afterLogin.
     */
    private MainActivity loggedIn(boolean facebook) {
        MainActivity main = GameHost.launch();
        host = main;
        activated();
        GameHost.sdkLogin(main);
        Activity chooser = GameHost.nextStarted(main);
        if (facebook) {
            chooser.findViewById(ResourceUtil.getViewId(chooser, "view_facebook_login")).performClick();
            // A nanoTime-based facebook id gives each test its own account.
            shadowOf(chooser).callOnActivityResult(64206, Activity.RESULT_OK, new Intent()
                    .putExtra("fb_user_id", "fb-" + System.nanoTime()).putExtra("fb_token", "t").putExtra("fb_name", "F"));
        } else {
            // The guest path opens the quick-login screen, waits for its generated user name,
            // accepts the protocol checkbox and saves.
            chooser.findViewById(ResourceUtil.getViewId(chooser, "view_fast_login")).performClick();
            Activity fast = GameHost.nextStarted(chooser);
            TextView name = fast.findViewById(ResourceUtil.getViewId(fast, "et_user_name"));
            assertTrue(GameHost.waitFor(() -> name.getText().length() > 0, 10000));
            ((CheckBox) fast.findViewById(ResourceUtil.getViewId(fast, "cb_protocol"))).setChecked(true);
            fast.findViewById(ResourceUtil.getViewId(fast, "view_save_start_game")).performClick();
        }
        // Login is done only when the game has heard onSdkLoginBack, the ball is added and the
        // gift request has been sent.
        assertTrue(GameHost.waitFor(() -> !GameHost.received(main, "onSdkLoginBack").isEmpty(), 10000));
        assertTrue(GameHost.waitFor(() -> window(AileenFloatWindowSmallView.class) != null, 10000));
        assertTrue(GameHost.waitFor(() -> lastRequest("sdk_getcommentgift ") != null, 10000));
        // 600 ms of idling lets screens posted after login start before the queue is drained.
        idle(600);
        for (Intent i; (i = next(main)) != null; ) {
            afterLogin.add(i);
        }
        return main;
    }

    /**
     * Activation counts as done once the URL data, with its pay address, has been stored.
     */
    private static void activated() {
        assertTrue(GameHost.waitFor(() -> DataStore.getInstance().getUrlData() != null
                && DataStore.getInstance().getUrlData().getPay() != null, 10000));
    }

    /** Taps the float ball and opens the user center it starts, once its bind states arrived. */
    private static AileenMenuActivity openMenu(MainActivity main) {
        AileenFloatWindowSmallView ball = window(AileenFloatWindowSmallView.class);
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        AileenMenuActivity menu = (AileenMenuActivity) GameHost.nextStarted(main);
        // The mail row's label begins with 【 only after the bind states have arrived, so rows are
        // not tapped while still empty.
        assertTrue(GameHost.waitFor(() -> text(menu, "tv_mail_bind").startsWith("【"), 10000));
        return menu;
    }

    /**
     * Clicks the named view and returns the intent it started, or null; the intent is consumed, so
     * a later next() will not see it.
     */
    private static Intent tap(BaseActivity screen, String id) {
        screen.findViewByName(id).performClick();
        return next(screen);
    }

    /**
     * Pops the oldest activity started from a and not yet consumed; returns null when none is
     * left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(BaseActivity screen, String id) {
        return ((TextView) screen.findViewByName(id)).getText().toString();
    }

    private static WebView webOf(Activity a) {
        return (WebView) a.findViewById(ResourceUtil.getViewId(a, "web_view"));
    }

    /**
     * Scans the whole server log and keeps the last request whose text contains path anywhere, so
     * a path that is part of a longer one also matches; returns null if none.
     */
    private static String lastRequest(String path) {
        String last = null;
        for (String r : GameHost.SERVER.requests()) {
            last = r.contains(path) ? r : last;
        }
        return last;
    }

    /**
     * Sends a full press, down then up, as a hardware back key does.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Registers an activity with a VIEW/DEFAULT filter for the http scheme, so http VIEW intents
     * resolve; WEB uses http.
     */
    private static void browserInstalled(Context context) {
        ComponentName browser = new ComponentName("test.browser", "test.browser.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /**
     * Advances the main looper clock by ms and runs the tasks that come due, such as timers and
     * posted work.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each event uses the current uptime for both down and event time, so a DOWN followed by an UP
     * right away reads as a quick tap.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Returns the first view of the given type among the windows added to host's window manager,
     * or null when none is added.
     */
    private static <T extends View> T window(Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(host.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }
}
