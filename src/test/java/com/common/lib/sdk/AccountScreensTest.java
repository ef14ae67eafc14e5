/*
 * Drives the account screens end to end under Robolectric: each test launches the host
 * MainActivity through GameHost, types and taps through helpers that look views up by resource
 * name, then checks the next started screen, the toasts and the requests GameHost.SERVER recorded.
 * post and accountOnServer create server-side accounts through UrlHttpUtil without any screen,
 * while register goes through the register screen and leaves the app logged in. until pumps the
 * main looper against a wall-clock deadline, nextIntent drains started activities, and refused
 * proves a local check stopped a tap before any request or new screen. setUp must run first so
 * DataStore is reset and the URL data is loaded.
 */
package com.common.lib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.landenia.sdk.BaseChildApi;
import com.quavalin.cs.GameHost;
import com.quavalin.cs.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Account security, password, email and phone screens, run as a user does against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Every account made here gets this password, so tests can log in, bind or change with it.
     */
    private static final String PW = "secret1";
    /**
     * Host activity launched anew per test; preference reads, started-activity checks and string
     * lookups use it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Store and listener are reset so a login from an earlier test cannot leak into this one.
        DataStore.getInstance().clearData();
        DataStore.getInstance().setAppLoginListener(null);
        // Default is no bind-phone prompt; the phone tests turn it on before registering.
        GameHost.SERVER.setBindMobilePrompt(false, false);
        main = GameHost.launch();
        // URL data arrives after launch, and the screens below need it set before they open.
        assertTrue(GameHost.waitFor(() -> DataStore.getInstance().getUrlData() != null, 20000));
        // Drops whatever the launch started, so next() only sees screens the test itself causes.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    // Check an account; find password when an email is bound, else bind email; back.
    @Test
    public void accountSecurityOpensFindPasswordOrBindEmail() {
        // secure01 has an email bound and secure02 has none, which drives the security screen's
        // two branches.
        accountOnServer("secure01", "s1@example.com");
        register("secure02");
        AileenSDKLoginActivity.start(main);
        tap(next(AileenSDKLoginActivity.class), "account_security");
        Activity security = next(AileenAccountsecurityActivity.class);
        // The field is prefilled with the most recently registered account.
        assertEquals("secure02", text(security, "et_account"));
        type(security, "et_account", "");
        // An empty account is refused locally, with no status request sent.
        refused(security, "account_security_button", R.string.The_input_cannot_be_null, Constant.DATA_SDK_GETUSERSTAUS);
        type(security, "et_account", "secure01");
        tap(security, "account_security_button");
        // An account with a bound email goes to find password, carrying the typed name, and the
        // security screen finishes.
        assertEquals("secure01", next(AileenSdkFindPasswordActivity.class).getIntent().getStringExtra("name"));
        assertTrue(security.isFinishing());

        AileenSDKFastLoginActivity.start(main);
        Activity guest = next(AileenSDKFastLoginActivity.class);
        tap(guest, "account_security");
        security = next(AileenAccountsecurityActivity.class);
        type(security, "et_account", "secure02");
        tap(security, "account_security_button");
        // secure02 has no email, so the same button leads to binding one instead.
        assertEquals("secure02", next(AileenSendEmailCodeActivity.class).getIntent().getStringExtra("name"));

        tap(guest, "account_security");
        security = next(AileenAccountsecurityActivity.class);
        // The back key is consumed (true) but does not finish the screen; only the back button
        // below does.
        assertTrue(security.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(security.isFinishing());
        // The back button returns to the screen that opened it, here the fast login screen.
        tap(security, "iv_login_back_rl");
        next(AileenSDKFastLoginActivity.class);
        assertTrue(security.isFinishing());
    }

    // The saved-accounts popup picks and deletes.
    @Test
    public void savedAccountsPopupPicksAndDeletes() {
        // Two registrations leave two saved entries under the "selectphone" preference.
        register("popup001");
        register("popup002");
        AileenSDKLoginActivity.start(main);
        tap(next(AileenSDKLoginActivity.class), "account_security");
        AileenAccountsecurityActivity security = next(AileenAccountsecurityActivity.class);
        tap(security, "iv_login_name_list");
        assertTrue(security.accountPopup.isShowing());
        ListView list = security.accountPopup.getContentView().findViewById(ResourceUtil.getViewId(security, "account_listview"));
        shadowOf(list).populateItems();
        // Row 1 holds popup001, so the later account popup002 sits at row 0.
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("popup001", text(security, "et_account"));
        assertFalse(security.accountPopup.isShowing());

        // Cleared first so the refill after deletion can be seen.
        type(security, "et_account", "");
        tap(security, "iv_login_name_list");
        shadowOf(list).populateItems();
        // Deleting row 0 asks to confirm popup002, the name shown in the dialog.
        list.getChildAt(0).findViewById(ResourceUtil.getViewId(security, "account_delete")).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("popup002", ((TextView) confirm.findViewById(ResourceUtil.getViewId(security, "delete_account_name"))).getText().toString());
        confirm.findViewById(ResourceUtil.getViewId(security, "delete_confirm_btn")).performClick();
        // After confirming, only popup001 remains saved, and it is put back into the field.
        List<AileenSelectPhone> saved = SharedPreferenceUtil.getSelectBean(main, "selectphone");
        assertEquals(1, saved.size());
        assertEquals("popup001", saved.get(0).getName());
        assertEquals("popup001", text(security, "et_account"));
    }

    // Send the reset mail, then reset with the code; the login screen shows the saved account.
    @Test
    public void findPasswordResetsAndSavesAccount() {
        accountOnServer("finder01", "f1@example.com");
        Activity find = start(AileenSdkFindPasswordActivity.class, new Intent().putExtra("name", "finder01"));
        assertEquals("finder01", text(find, "findpsw_et_username"));
        // The name is prefilled from the extra; an empty email is refused without a request.
        refused(find, "sdk_findpsw_notarize", R.string.email_null, Constant.DATA_SDK_FINDPSWSENDEMAIL);
        type(find, "findpsw_et_username", "");
        type(find, "findpsw_et_mailbox", "f1@example.com");
        // With an email but no name, the missing name is refused.
        refused(find, "sdk_findpsw_notarize", R.string.login_account_null, Constant.DATA_SDK_FINDPSWSENDEMAIL);
        type(find, "findpsw_et_username", "finder01");
        tap(find, "sdk_findpsw_notarize");
        // The reset screen shows the email the mail was sent to.
        Activity reset = next(AileenResetpasswordsActivity.class);
        assertEquals("f1@example.com", text(reset, "resetpsw_emali_tv"));

        // Empty code is refused first, then a code with empty passwords.
        refused(reset, "confirm_button", R.string.account_vcode_null, Constant.DATA_SDK_USER_RESETPWD);
        // lastCode returns the code the server issued for that email on the send request.
        type(reset, "resetpsw_verification_code", GameHost.SERVER.lastCode("f1@example.com"));
        refused(reset, "confirm_button", R.string.login_psd_null, Constant.DATA_SDK_USER_RESETPWD);
        type(reset, "ed_resetnedpsw", "newpass2");
        type(reset, "ed_confirmpsw", "newpass2");
        tap(reset, "confirm_button");
        // Success opens login prefilled with the account and the new password.
        Activity login = next(AileenSDKLoginActivity.class);
        assertEquals("finder01", text(login, "et_user_name"));
        assertEquals("newpass2", text(login, "et_user_psd"));
        // The server now accepts the new password: a login post answers code 1.
        assertTrue(post(Constant.DATA_SDK_LOGIN, "name", "finder01", "password", "newpass2").contains("\"code\":1"));
    }

    // Error paths: the server's refusal is shown; a wrong code keeps the reset screen open.
    @Test
    public void findPasswordShowsServerRefusals() {
        accountOnServer("finder02", "f2@example.com");
        Activity find = start(AileenSdkFindPasswordActivity.class, new Intent().putExtra("name", "finder02"));
        type(find, "findpsw_et_mailbox", "other@example.com");
        // Local checks pass, so the request is sent; the toast shows the server's msg text as
        // given.
        tapToast(find, "sdk_findpsw_notarize", "this email is not bound to that account");

        // Started directly with email and name extras, skipping the mail step.
        Activity reset = start(AileenResetpasswordsActivity.class,
                new Intent().putExtra("email", "f2@example.com").putExtra("name", "finder02"));
        type(reset, "resetpsw_verification_code", "000000");
        type(reset, "ed_resetnedpsw", "newpass2");
        type(reset, "ed_confirmpsw", "newpass2");
        // The server's refusal is toasted and the screen stays open for another try.
        tapToast(reset, "confirm_button", "wrong or expired verification code");
        assertFalse(reset.isFinishing());
    }

    // Change the password from the login screen; logged in and the game is told.
    @Test
    public void changePasswordLogsInAndTellsGame() {
        register("changer1");
        // Token saved by registration; the sdkLogin call must replace it.
        String registered = (String) SharedPreferenceUtil.getPreference(main, "token", "");
        GameHost.call(main, "sdkLogin", "");
        // A changed token proves sdkLogin logged in again.
        assertTrue(until(() -> !registered.equals(SharedPreferenceUtil.getPreference(main, "token", ""))));
        // Messages the game had before, so the check below can demand exactly one more.
        int told = GameHost.received(main, "onSdkLoginBack").size();
        AileenSDKLoginActivity.start(main);
        Activity login = next(AileenSDKLoginActivity.class);
        // On the login screen this view opens password change and finishes login.
        tap(login, "tv_forgot_psd");
        Activity change = next(AileenChangePasswordActivity.class);
        assertTrue(login.isFinishing());
        String[] fields = {"et_user_name", "et_user_psd", "et_new_psd", "et_affirm_new_psd"};
        String[] values = {"changer1", PW, "newpass3", "newpass3"};
        // Each pass leaves one field blank, the one at index empty; for example empty = 2 blanks
        // et_new_psd, and every pass must be refused with the same message and no request.
        for (int empty = 0; empty < 4; empty++) {
            for (int i = 0; i < 4; i++) {
                type(change, fields[i], i == empty ? "" : values[i]);
            }
            refused(change, "confirm_change_btn", R.string.The_input_cannot_be_null, Constant.DATA_SDK_CHANGEPWDBEFORELOGIN);
        }
        for (int i = 0; i < 4; i++) {
            type(change, fields[i], values[i]);
        }
        tap(change, "confirm_change_btn");
        // The request completes off the click, so the finish is awaited.
        assertTrue(until(change::isFinishing));
        String token = (String) SharedPreferenceUtil.getPreference(main, "token", "");
        // The recorded request line, which includes its reply, holds the token saved afterwards.
        assertTrue(request(Constant.DATA_SDK_CHANGEPWDBEFORELOGIN).contains(token));
        assertTrue(DataStore.getInstance().isLogin());
        assertEquals("changer1", DataStore.getInstance().getUserInfo().getName());
        List<String> game = GameHost.received(main, "onSdkLoginBack");
        assertEquals(told + 1, game.size());
        // The game's new login message carries that same token.
        assertTrue(game.get(told).contains(token));
        assertTrue(post(Constant.DATA_SDK_LOGIN, "name", "changer1", "password", "newpass3").contains("\"code\":1"));
    }

    // Branches: a refusal keeps the screen; the guide opens when the reply asks; back goes where it came from.
    @Test
    public void changePasswordRefusalGuideAndBack() {
        accountOnServer("changer2", null);
        // Extras prefill the name and a wrong password; type and data later pick where back leads.
        AileenChangePasswordActivity change = start(AileenChangePasswordActivity.class, new Intent()
                .putExtra("type", "0").putExtra("name", "changer2").putExtra("password", "wrong1").putExtra("data", "{}"));
        assertEquals("changer2", text(change, "et_user_name"));
        type(change, "et_new_psd", "newpass4");
        type(change, "et_affirm_new_psd", "newpass4");
        // The server refuses the wrong password and the screen stays.
        tapToast(change, "confirm_change_btn", "wrong account name or password");
        assertFalse(change.isFinishing());

        type(change, "et_user_psd", PW);
        tap(change, "confirm_change_btn");
        assertTrue(until(change::isFinishing));
        // Request lines end with " -> " and the reply; the greedy match keeps only the text after
        // the last arrow.
        String reply = request(Constant.DATA_SDK_CHANGEPWDBEFORELOGIN).replaceFirst(".* -> ", "");
        // The recorded reply is fed back with update_app_show switched from 0 to 1 to reach the
        // guide branch.
        new ChangePasswordCallback(change, Map.of("new_password", "newpass4"))
                .onResponseData(reply.replace("\"update_app_show\":0", "\"update_app_show\":1"));
        next(GuideActivity.class);

        // Type "0" goes back to AileenAuthorizedLoginActivity and passes the data extra through;
        // type "1" goes back to login.
        tap(start(AileenChangePasswordActivity.class, new Intent().putExtra("type", "0").putExtra("data", "{}")), "iv_login_back_rl");
        assertEquals("{}", nextIntent(AileenAuthorizedLoginActivity.class).getStringExtra("data"));
        tap(start(AileenChangePasswordActivity.class, new Intent().putExtra("type", "1")), "iv_login_back_rl");
        nextIntent(AileenSDKLoginActivity.class);
    }

    // Bind an email from the menu (logged in, token sent); the public call opens the same screen.
    @Test
    public void bindEmailFromMenuAndPublicCall() {
        register("mailer01");
        // Status requests counted before the menu opens, so the wait sees the menu's own request.
        int status = count(Constant.DATA_SDK_GET_BIND_STATUS);
        Activity menu = start(AileenMenuActivity.class, new Intent(main, AileenMenuActivity.class));
        assertTrue(until(() -> count(Constant.DATA_SDK_GET_BIND_STATUS) > status));
        tap(menu, "tv_mail_bind");
        Activity send = next(AileenSendEmailCodeActivity.class);
        assertTrue(menu.isFinishing());
        // The send screen shows the logged-in account name.
        assertEquals("mailer01", text(send, "tv_send_emailcode"));
        refused(send, "btn_send_email", R.string.email_null, Constant.DATA_SEND_EMAIL_VCODE);
        type(send, "et_send_email", "m1@example.com");
        tap(send, "btn_send_email");
        Activity verify = next(AileenSDKVerifyEmaliCodeActivity.class);
        // The password row is hidden because registration saved a token.
        assertEquals(View.GONE, view(verify, "et_verifyemailpsw_rl").getVisibility());
        refused(verify, "verifyemailcode_btn", R.string.account_vcode_null, Constant.DATA_BIND_EMAIL);
        type(verify, "et_verifyemailcode", GameHost.SERVER.lastCode("m1@example.com"));
        tap(verify, "verifyemailcode_btn");
        Activity done = next(AileenFinishEmailFindActivity.class);
        assertEquals("m1@example.com", text(done, "finish_emali_text"));
        String bind = request(Constant.DATA_BIND_EMAIL);
        // With a token saved, the bind request sends it, and its reply echoes the email.
        assertTrue(bind.contains("token=" + SharedPreferenceUtil.getPreference(main, "token", "")));
        assertTrue(bind.contains("\"email\":\"m1@example.com\""));
        tap(done, "finish_emali_button");
        assertTrue(done.isFinishing());
        // Finishing the done screen starts nothing else in this branch.
        assertNull(shadowOf(main).peekNextStartedActivity());

        // The public call opens the same send screen, passing the user's name and login channel.
        new BaseChildApi(main).emailVerify(main);
        Intent opened = nextIntent(AileenSendEmailCodeActivity.class);
        assertEquals("mailer01", opened.getStringExtra("name"));
        assertEquals("3", opened.getStringExtra("login_channel"));
    }

    // Branch: without a saved token the password row shows and is required; done leads to login.
    @Test
    public void bindEmailWithoutTokenNeedsPassword() {
        // accountOnServer does not log in, so no token is saved and the password row shows.
        accountOnServer("mailer02", null);
        Activity send = start(AileenSendEmailCodeActivity.class, new Intent().putExtra("name", "mailer02"));
        type(send, "et_send_email", "m2@example.com");
        tap(send, "btn_send_email");
        Activity verify = next(AileenSDKVerifyEmaliCodeActivity.class);
        assertEquals(View.VISIBLE, view(verify, "et_verifyemailpsw_rl").getVisibility());
        type(verify, "et_verifyemailcode", GameHost.SERVER.lastCode("m2@example.com"));
        // A code alone is refused; without a token the password is required too.
        refused(verify, "verifyemailcode_btn", R.string.account_vcode_null, Constant.DATA_BIND_EMAIL);
        type(verify, "et_verifyemailpsw", PW);
        tap(verify, "verifyemailcode_btn");
        Activity done = next(AileenFinishEmailFindActivity.class);
        String bind = request(Constant.DATA_BIND_EMAIL);
        // The request sends the password instead of a token, and the server answers code 1.
        assertTrue(bind.contains("password=" + PW) && !bind.contains("token=") && bind.contains("\"code\":1"));
        tap(done, "finish_emali_button");
        // Without a token the done screen leads back to login.
        nextIntent(AileenSDKLoginActivity.class);
    }

    // Job 4, the other form: email checks, login required, resend countdown, code, success screen.
    @Test
    public void emailVerifyFormBindsWithCode() {
        // Before any login, sending a code is refused with account_not_login.
        new BaseCommonApi().emailVerify(main);
        Activity form = next(AileenEmailVerifyActivity.class);
        type(form, "et_email", "v1@example.com");
        refused(form, "tv_send_email", R.string.account_not_login, Constant.DATA_SEND_EMAIL_VCODE);

        register("verify01");
        new BaseCommonApi().emailVerify(main);
        form = next(AileenEmailVerifyActivity.class);
        refused(form, "tv_send_email", R.string.email_null, Constant.DATA_SEND_EMAIL_VCODE);
        type(form, "et_email", "v1-at-example");
        refused(form, "tv_send_email", R.string.emial_error, Constant.DATA_SEND_EMAIL_VCODE);
        type(form, "et_email", "v1@example.com");
        // replyNext overrides only the next reply on this path, so the retry below succeeds.
        GameHost.SERVER.replyNext(Constant.DATA_SEND_EMAIL_VCODE, "{\"code\":0,\"msg\":\"too many emails, try later\"}");
        tapToast(form, "tv_send_email", "too many emails, try later");
        // Two seconds of looper time let any delayed step run, so a late finish or start would
        // show here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("a refused email stays on the form", form.isFinishing());
        assertNull(shadowOf(main).peekNextStartedActivity());
        tap(form, "tv_send_email");
        Activity vcode = next(AileenEmailVcodeActivity.class);
        assertEquals("v1@example.com", text(vcode, "tv_vemail"));
        // Right after sending, resend is disabled and shows a countdown label.
        assertFalse(view(vcode, "tv_resend_btn").isEnabled());
        assertTrue(text(vcode, "tv_resend_btn").endsWith("s重新發送"));
        // 121 seconds of looper time outlasts the countdown, which re-enables resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(view(vcode, "tv_resend_btn").isEnabled());
        String first = GameHost.SERVER.lastCode("v1@example.com");
        tap(vcode, "tv_resend_btn");
        assertFalse(view(vcode, "tv_resend_btn").isEnabled());
        // Resend makes the server issue a new code, so the stored code changes.
        assertTrue(until(() -> !first.equals(GameHost.SERVER.lastCode("v1@example.com"))));

        refused(vcode, "tv_next_btn", R.string.account_vcode_null, Constant.DATA_BIND_EMAIL);
        type(vcode, "et_verify_code", "000000");
        // A code the server did not issue is refused and the code screen stays.
        tapToast(vcode, "tv_next_btn", "wrong or expired verification code");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("a wrong code stays on the code screen", vcode.isFinishing());
        assertNull(shadowOf(main).peekNextStartedActivity());
        // The newest code, issued by the resend, is the one accepted.
        type(vcode, "et_verify_code", GameHost.SERVER.lastCode("v1@example.com"));
        tap(vcode, "tv_next_btn");
        Activity success = next(AileenEmailVerifySuccessActivity.class);
        assertEquals("v1@example.com", text(success, "tv_success_email"));
        assertTrue(request(Constant.DATA_BIND_EMAIL).contains("\"code\":1"));
        tap(success, "tv_finish");
        assertTrue(success.isFinishing());
    }

    // The server's prompt after login leads to binding a phone with area code and SMS code.
    @Test
    public void bindPhoneFromPromptAfterLogin() {
        // Prompt on but not forced, so the "don't remind" row shows.
        GameHost.SERVER.setBindMobilePrompt(true, false);
        register("phoner01");
        Activity prompt = next(CheckBindPhoneActivity.class);
        assertEquals(View.VISIBLE, view(prompt, "textnotremind_rl").getVisibility());
        tap(prompt, "account_security");
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        // The prompt stays open under the bind screen.
        assertFalse(prompt.isFinishing());
        // Checks run in order: empty number first, then missing area code.
        refused(bind, "getsmscode_btn", R.string.Mobile_phone_number_cannot_be_empty, Constant.DATA_SENDMSG);
        type(bind, "et_user_name", "912345678");
        refused(bind, "getsmscode_btn", R.string.Please_select_the_area_code, Constant.DATA_SENDMSG);
        type(bind, "et_user_psd", "123456");
        // Confirm also checks the area code before the code itself.
        refused(bind, "confirmtext", R.string.Please_select_the_area_code, Constant.DATA_SDK_BINDMOBILE);
        // Code cleared so that after choosing an area, confirm fails on the blank code.
        type(bind, "et_user_psd", "");

        tap(bind, "select_ll");
        // The popup is polled for, since it may not exist right after the tap.
        assertTrue(until(() -> bind.areaCodePopup != null && bind.areaCodePopup.isShowing()));
        ListView list = bind.areaCodePopup.getContentView().findViewById(ResourceUtil.getViewId(bind, "select_listview"));
        shadowOf(list).populateItems();
        // Five area codes; row 0 is Taiwan, and picking it writes +886 and closes the popup.
        assertEquals(5, list.getCount());
        assertEquals("Taiwan", ((TextView) list.getChildAt(0).findViewById(ResourceUtil.getViewId(bind, "account_textview"))).getText().toString());
        shadowOf(list).performItemClick(0);
        assertEquals("+886", text(bind, "select_text"));
        assertFalse(bind.areaCodePopup.isShowing());
        refused(bind, "confirmtext", R.string.The_mobile_phone_number_and_verification_code_cannot_be_blank, Constant.DATA_SDK_BINDMOBILE);

        // Sending the SMS toasts success, disables the button and counts down as digits followed
        // by S.
        tapToast(bind, "getsmscode_btn", main.getString(R.string.email_send_finsh));
        assertFalse(view(bind, "getsmscode_btn").isEnabled());
        assertTrue(until(() -> text(bind, "getsmscode_btn").matches("\\d+S")));
        // Setting countdown to 0 ends the count on its next tick instead of waiting it out.
        bind.countdown = 0;
        assertTrue(until(() -> view(bind, "getsmscode_btn").isEnabled() && text(bind, "getsmscode_btn").equals("获取验证码")));

        type(bind, "et_user_psd", "000000");
        tapToast(bind, "confirmtext", "wrong or expired verification code");
        assertFalse(bind.isFinishing());
        // The server keys the SMS code by area code plus number: "+886" + "912345678".
        type(bind, "et_user_psd", GameHost.SERVER.lastCode("+886912345678"));
        tapToast(bind, "confirmtext", main.getString(R.string.Binding_success));
        assertTrue(bind.isFinishing());
        assertTrue(request(Constant.DATA_SDK_BINDMOBILE).contains("mobile=+886912345678"));
    }

    // Branch: a forced prompt hides "don't remind"; closing it finishes.
    @Test
    public void forcedPhonePromptHidesOptOut() {
        // Prompt forced, so the opt-out row is hidden.
        GameHost.SERVER.setBindMobilePrompt(true, true);
        register("phoner02");
        Activity prompt = next(CheckBindPhoneActivity.class);
        assertEquals(View.GONE, view(prompt, "textnotremind_rl").getVisibility());
        tap(prompt, "iv_close");
        assertTrue(prompt.isFinishing());
    }

    /** Registers and logs in through the register screen, as a user does. */
    private void register(String name) {
        // The register screen needs name, password twice and the protocol box; the test waits for
        // it to finish, leaving the account logged in and saved.
        AileenSDKRegisterActivity.start(main);
        Activity reg = next(AileenSDKRegisterActivity.class);
        type(reg, "et_user_name", name);
        type(reg, "et_user_psd", PW);
        type(reg, "et_user_psd2", PW);
        ((CheckBox) view(reg, "cb_protocol")).setChecked(true);
        tap(reg, "tv_register");
        assertTrue(until(reg::isFinishing));
    }

    /** An account made with the app's own requests only (not logged in here), with an email bound if given. */
    private void accountOnServer(String name, String email) {
        // Registered on channel "3" straight through UrlHttpUtil; nothing on the device is logged
        // in.
        assertTrue(post(Constant.DATA_SDK_REGISTER, "name", name, "password", PW, "password_2", PW, "channel_id", "3").contains("\"code\":1"));
        // Binding needs a code, so a code is sent first and the server's last one is used.
        if (email != null) {
            post(Constant.DATA_SEND_EMAIL_VCODE, "email", email, "name", name);
            assertTrue(post(Constant.DATA_BIND_EMAIL, "email", email, "name", name, "password", PW,
                    "vcode", GameHost.SERVER.lastCode(email)).contains("\"code\":1"));
        }
    }

    /**
     * Starts from CommonParamsBuilder's common set; keysAndValues must come in pairs, or i + 1
     * runs past the end.
     */
    private static String post(String path, String... keysAndValues) {
        Map<String, String> params = CommonParamsBuilder.build();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-slot array lets the callback hand back a value; a failure's msg and a success's
        // body both land in it.
        String[] reply = new String[1];
        UrlHttpUtil.post(path, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                reply[0] = msg;
            }

            @Override
            public void onResponseData(String body) {
                reply[0] = body;
            }
        });
        // Fails the test if neither callback delivers a non-null value within until's deadline.
        assertTrue(until(() -> reply[0] != null));
        return reply[0];
    }

    /** Runs the main looper, moving its clock too (the loading dialog closes after a delay), until cond holds. */
    private static boolean until(BooleanSupplier cond) {
        // Wall-clock deadline of 15 s; each round moves the looper clock 50 ms and sleeps 20 ms so
        // request threads can deliver.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure, like the deadline.
                return false;
            }
        }
        return true;
    }

    /** The started screen of this type; all others started meanwhile (like the announcement) are dropped. */
    private static Intent nextIntent(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        // Each poll drains every started intent from the application; the last match is kept and
        // all others are lost.
        assertTrue("no " + type.getSimpleName() + " started", until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static <T extends Activity> T next(Class<T> type) {
        // Builds and fully sets up the started screen from the intent that started it.
        return start(type, nextIntent(type));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View view(Activity a, String name) {
        return a.findViewById(ResourceUtil.getViewId(a, name));
    }

    private static String text(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    private static void type(Activity a, String name, String s) {
        ((EditText) view(a, name)).setText(s);
    }

    private static void tap(Activity a, String name) {
        view(a, name).performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapToast(Activity a, String name, String expected) {
        // Counted before the tap so an older toast cannot satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        tap(a, name);
        assertTrue(until(() -> ShadowToast.shownToastCount() > shown));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The tap shows this message and sends nothing to that path. */
    private void refused(Activity a, String name, int message, String path) {
        // Request count before the tap must equal the count after.
        int sent = count(path);
        tapToast(a, name, main.getString(message));
        assertEquals(sent, count(path));
        // Only peeks, so a started screen stays queued for a later check.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    private static int count(String path) {
        // The path is matched with a space on each side, so a path that is a prefix of another is
        // not counted.
        return (int) GameHost.SERVER.requests().stream().filter(r -> r.contains(" " + path + " ")).count();
    }

    private static String request(String path) {
        List<String> all = GameHost.SERVER.requests();
        // Scans from the end so the newest matching request wins; "" when none exists makes
        // contains checks fail.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).contains(" " + path + " ")) {
                return all.get(i);
            }
        }
        return "";
    }
}
