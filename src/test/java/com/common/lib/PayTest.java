/*
 * Robolectric tests that start MainActivity through GameHost and log in against GameHost.SERVER.
 * They then drive the game's sdkPay call and check what reached the server, which toast appeared
 * and what was logged. Each step takes the request-log size first and reads only what comes after
 * it, so the requests from launch and login are ignored. DataStore and the log are cleared before
 * each test, the offline-pay offer is switched off after it, and the logins counter gives every
 * login a different token.
 */
package com.common.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.PayListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.popupwindow.OfflinePaymentDialog;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.SharedPreferenceUtil;
import com.landenia.sdk.NineFunSdk;
import com.quavalin.cs.GameHost;
import com.quavalin.cs.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pay job: the game's sdkPay (and NineFunSdk.googlePay) through BaseCommonApi against the
 * server stand-in and the billing stand-in, which answers unpaid unless the test makes it pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Static, so it keeps counting across the tests of this class. Each login gets a new id_token
     * suffix.
     */
    private static int logins;

    @Before
    public void reset() {
        // Clears the shared store and the captured log, so nothing from an earlier test is seen.
        DataStore.getInstance().clearData();
        ShadowLog.clear();
    }

    @After
    public void offerOff() {
        // Runs even when a test fails, so an offer switched on in one test does not reach the
        // next.
        GameHost.SERVER.setOfflinePayOffer(false);
    }

    @Test
    public void unpaidRunEndsInPayerror() {
        MainActivity main = loggedIn(launch());
        // The request count before paying. sent(from, ...) then looks only at what this payment
        // sent.
        int from = GameHost.SERVER.requests().size();
        // With no purchase set up, the billing answer ends as a cancel, and the purchase_cancel
        // string is shown.
        payAndWaitForToast(main, "gem_60", main.getString(R.string.purchase_cancel));
        List<String> order = sent(from, Constant.DATA_PURCHASE_ORDERCHECKPAY);
        assertEquals(1, sent(from, Constant.DATA_SDK_DISCOUNTPOP).size());
        assertEquals(1, order.size());
        // The order request carries the pay JSON's roleId, zoneId and extraData as role_id, cp_sid
        // and extension. It also carries the price twice: price_amount is 990000.0, which is 0.99
        // times 1,000,000, next to the display price $0.99.
        assertTrue(order.get(0), order.get(0).contains("product_id=gem_60") && order.get(0).contains("role_id=1001")
                && order.get(0).contains("cp_sid=1") && order.get(0).contains("extension=cp123")
                && order.get(0).contains("price_amount=990000.0") && order.get(0).contains("product_price=$0.99"));
        // No purchase means no verification request.
        assertTrue(sent(from, Constant.DATA_PURCHASE_GOOGLEPAYVERIFY).isEmpty());
        // payfail and paysuccess are searched as substrings of any log message since the reset.
        assertTrue(logged("payfail"));
        assertFalse(logged("paysuccess"));
    }

    @Test
    public void paidRunVerifiesThenPaysuccess() throws Exception {
        MainActivity main = loggedIn(launch());
        int from = GameHost.SERVER.requests().size();
        // Makes the next billing flow return this purchase, so the run reaches verification.
        BillingClient.setNextPurchase(purchase("gem_60", "pt-1"));
        payAndWaitForToast(main, "gem_60", "首次支付成功");
        String order = sent(from, Constant.DATA_PURCHASE_ORDERCHECKPAY).get(0);
        // The regex keeps the word characters after the pay_token key, so this works only if the
        // value is letters, digits or underscores. With no match, replaceAll returns the whole
        // line unchanged.
        String payToken = order.replaceAll(".*\"pay_token\":\"(\\w+)\".*", "$1");
        String orderId = order.replaceAll(".*\"order_id\":\"(\\w+)\".*", "$1");
        List<String> verify = sent(from, Constant.DATA_PURCHASE_GOOGLEPAYVERIFY);
        assertEquals(1, verify.size());
        // The verify request must carry the order's pay token as developer_payload and the token
        // from the purchase JSON.
        assertTrue(verify.get(0), verify.get(0).contains("developer_payload=" + payToken)
                && verify.get(0).contains("\"purchaseToken\":\"pt-1\"") && verify.get(0).contains("\"code\":1"));
        // The revenue of 0.99 USD comes from the price of gem_60, and the order_sn must be the
        // order_id taken from the order request.
        assertTrue(logged("trackEvent e1l7xa revenue 0.99 USD {order_sn=" + orderId + "}"));
        assertTrue(logged("trackEvent k31dqa"));
        assertTrue(logged("logEvent complete_purchase") && logged("logEvent in_app_purchase")
                && logged("logEvent independent_shoppers"));

        // A second purchase: the verification fails once and is retried; no longer a first pay.
        ShadowLog.clear();
        from = GameHost.SERVER.requests().size();
        // The next request to this path fails once, so two verify requests are expected: the
        // failed one and the retry.
        GameHost.SERVER.failNext(Constant.DATA_PURCHASE_GOOGLEPAYVERIFY);
        BillingClient.setNextPurchase(purchase("gem_300", "pt-2"));
        payAndWaitForToast(main, "gem_300", "支付校驗成功");
        assertEquals(2, sent(from, Constant.DATA_PURCHASE_GOOGLEPAYVERIFY).size());
        // 4.99 is the price of gem_300. No order_sn is checked here.
        assertTrue(logged("trackEvent e1l7xa revenue 4.99 USD"));
        // The account has already paid once, so the first-pay callback must not be logged.
        assertFalse(logged("firstPaySuccess"));

        // The server refuses a purchase for another product than the order's: payerror, no success.
        ShadowLog.clear();
        from = GameHost.SERVER.requests().size();
        // The purchase is for gem_300, while the call below asks for gem_60.
        BillingClient.setNextPurchase(purchase("gem_300", "pt-3"));
        // The product mismatch makes the verify request carry the mismatch text, and the run ends
        // with the failure toast.
        payAndWaitForToast(main, "gem_60", "支付失败");
        assertTrue(sent(from, Constant.DATA_PURCHASE_GOOGLEPAYVERIFY).get(0).contains("another product"));
        assertFalse(logged("paysuccess"));
    }

    @Test
    public void offlineOfferOpensItsPageOrCloses() {
        MainActivity main = loggedIn(launch());
        // With the offer on, paying shows OfflinePaymentDialog instead of sending an order, as the
        // last assertion checks.
        GameHost.SERVER.setOfflinePayOffer(true);
        int from = GameHost.SERVER.requests().size();
        Dialog dialog = payAndWaitForDialog(main);
        // The pay button must open a VIEW intent on the offline page and close the dialog.
        dialog.findViewById(R.id.offinepay_btn).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://test-web.sdk.example/offline_pay", page.getDataString());
        assertFalse(dialog.isShowing());

        // A second payment shows a new dialog. payAndWaitForDialog waits for one that differs from
        // the previous latest.
        dialog = payAndWaitForDialog(main);
        dialog.findViewById(R.id.offinepay_closeimage).performClick();
        assertFalse(dialog.isShowing());
        // Closing with the image opens no page. The started-activity queue was cleared inside
        // payAndWaitForDialog.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertTrue(sent(from, Constant.DATA_PURCHASE_ORDERCHECKPAY).isEmpty());
    }

    @Test
    public void mistakesStopThePayment() {
        MainActivity main = launch();
        int from = GameHost.SERVER.requests().size();
        // Before login, sdkPay only shows the log-in-first toast.
        GameHost.call(main, "sdkPay", payJson("gem_60"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        loggedIn(main);

        // A missing key sends nothing; the unknown product after it sends the only DISCOUNTPOP.
        from = GameHost.SERVER.requests().size();
        // Renaming extraData to extra leaves a required key missing, so this call sends no request
        // at all.
        GameHost.call(main, "sdkPay", payJson("gem_60").replace("\"extraData\"", "\"extra\""));
        // gem_999 is not a configured product. The DISCOUNTPOP request goes out, then the
        // not-configured toast shows, and no order is sent.
        payAndWaitForToast(main, "gem_999", main.getString(R.string.produce_id_not_config));
        assertEquals(1, sent(from, Constant.DATA_SDK_DISCOUNTPOP).size());
        assertTrue(sent(from, Constant.DATA_PURCHASE_ORDERCHECKPAY).isEmpty());

        // A server failure before the order, then at the order: the network message, no purchase flow.
        GameHost.SERVER.failNext(Constant.DATA_SDK_DISCOUNTPOP);
        // DISCOUNTPOP fails, so the flow stops before ORDERCHECKPAY and shows the network message.
        payAndWaitForToast(main, "gem_60", main.getString(R.string.please_check_net));
        assertTrue(sent(from, Constant.DATA_PURCHASE_ORDERCHECKPAY).isEmpty());
        GameHost.SERVER.failNext(Constant.DATA_PURCHASE_ORDERCHECKPAY);
        payAndWaitForToast(main, "gem_60", main.getString(R.string.please_check_net));
        // The failed order request is still in the log, so there is exactly one ORDERCHECKPAY
        // since from.
        assertEquals(1, sent(from, Constant.DATA_PURCHASE_ORDERCHECKPAY).size());
        // The log was last cleared in reset, so this covers the whole test: no billing flow was
        // started.
        assertFalse(logged("launchBillingFlow"));

        // NineFunSdk.googlePay without role data: its message, no order.
        final List<String> results = new ArrayList<>();
        // The init listener later records initSuccess or initError. The last wait awaits that
        // result, so the work does not spill into the next test.
        NineFunSdk.getInstance().init(main, new ActiveListener() {
            public void initSuccess(int code) { results.add("initSuccess"); }
            public void initError() { results.add("initError"); }
        });
        int toasts = ShadowToast.shownToastCount();
        // The third argument is null, so googlePay gets no role data.
        NineFunSdk.getInstance().googlePay(main, "gem_60", null, new PayListener() {
            public void paysuccess(double amount, String orderId) { results.add("paysuccess"); }
            public void payerror() { results.add("payerror"); }
            public void firstPaySuccess() { results.add("firstPaySuccess"); }
        });
        // The toast can appear after a background step, so the test polls for up to 15 s instead
        // of asserting at once.
        assertTrue(GameHost.waitFor(() -> ShadowToast.shownToastCount() > toasts, 15000));
        assertEquals(main.getString(R.string.role_info_not_find), ShadowToast.getTextOfLatestToast());
        // Two seconds of main-looper time let any delayed dialog close run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("no spinner left on the game", ShadowDialog.getLatestDialog().isShowing());
        // Still the one failed order from above: googlePay sent no new order.
        assertEquals(1, sent(from, Constant.DATA_PURCHASE_ORDERCHECKPAY).size());
        // Neither the init nor the pay callbacks have run yet at this point.
        assertTrue(results.isEmpty());
        // Its activation ends before the next test starts.
        assertTrue(GameHost.waitFor(() -> !results.isEmpty(), 15000));
        // Only an init result may have arrived. googlePay must never call paysuccess or payerror
        // here.
        assertFalse(results.contains("paysuccess") || results.contains("payerror"));
    }

    private static MainActivity launch() {
        // Waits up to 15 s for the URL data, pay address included, before any test step runs.
        MainActivity main = GameHost.launch();
        assertTrue(GameHost.waitFor(() -> DataStore.getInstance().getUrlData() != null
                && DataStore.getInstance().getUrlData().getPay() != null, 15000));
        return main;
    }

    /** Logs in as the program does with a saved token the server issued, then the game's sdkLogin. */
    private static MainActivity loggedIn(MainActivity main) {
        final String[] reply = new String[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("channel_id", "5");
        // Each call gets a new token, such as pay-test-1 and then pay-test-2, so the server sees a
        // different one each time.
        params.put("id_token", "pay-test-" + (++logins));
        UrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String errorMessage) {
            }

            @Override
            public void onResponseData(String response) {
                reply[0] = response;
            }
        });
        // The failure handler is empty, so a failed login leaves reply[0] null and this wait fails
        // the test after 15 s.
        assertTrue(GameHost.waitFor(() -> reply[0] != null, 15000));
        final UserInfo.DataBean user = FastJson.parseObject(reply[0], UserInfo.class).getData();
        // The token, its expiry and the raw reply are saved under the keys shown, before sdkLogin
        // is called.
        SharedPreferenceUtil.savePreference(main, "token", user.getToken());
        SharedPreferenceUtil.savePreference(main, "token_expire", user.getToken_expire());
        SharedPreferenceUtil.savePreference(main, "key_login_res", reply[0]);
        GameHost.call(main, "sdkLogin", "");
        // The login result must reach the game exactly once.
        assertEquals(1, GameHost.received(main, "onSdkLoginBack").size());
        // The login refreshes the token; the game pays after that.
        assertTrue(GameHost.waitFor(() -> !user.getToken().equals(
                SharedPreferenceUtil.getPreference(main, "token", "")), 15000));
        return main;
    }

    /**
     * The product id is spliced into the JSON text without escaping, so it must not contain
     * quotes.
     */
    private static String payJson(String productId) {
        return "{\"roleId\":\"1001\",\"productId\":\"" + productId + "\",\"roleName\":\"A\","
                + "\"zoneId\":\"1\",\"zoneName\":\"S1\",\"extraData\":\"cp123\"}";
    }

    private static void payAndWaitForToast(MainActivity main, String productId, String toast) {
        int toasts = ShadowToast.shownToastCount();
        GameHost.call(main, "sdkPay", payJson(productId));
        // Both checks are needed: the count proves that a new toast appeared, and the text must be
        // that of the latest toast. An older toast with the same text does not pass.
        assertTrue("toast " + toast, GameHost.waitFor(() -> ShadowToast.shownToastCount() > toasts
                && toast.equals(ShadowToast.getTextOfLatestToast()), 15000));
    }

    private static Dialog payAndWaitForDialog(MainActivity main) {
        Dialog before = ShadowDialog.getLatestDialog();
        // Cleared first, so getNextStartedActivity later sees only what this payment started.
        shadowOf(main).clearNextStartedActivities();
        GameHost.call(main, "sdkPay", payJson("gem_60"));
        // Waits for a new latest dialog of type OfflinePaymentDialog, so a dialog left from before
        // does not count.
        assertTrue(GameHost.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof OfflinePaymentDialog, 15000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Purchase purchase(String productId, String token) throws Exception {
        // Builds the purchase JSON by hand. For the token pt-1, the orderId is GPA.pt-1 and the
        // signature is signature-pt-1.
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + productId
                + "\",\"purchaseToken\":\"" + token + "\"}", "signature-" + token);
    }

    /** What reached the server at this path since request number from. */
    private static List<String> sent(int from, String path) {
        List<String> all = GameHost.SERVER.requests();
        List<String> out = new ArrayList<>();
        // subList(from, size) skips the requests made before the index. A from larger than the
        // size throws.
        for (String line : all.subList(from, all.size())) {
            // Field 1 after splitting on spaces is compared with the path, so "X /p body" matches
            // /p. A line with no space throws ArrayIndexOutOfBoundsException.
            if (line.split(" ")[1].equals(path)) {
                out.add(line);
            }
        }
        return out;
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Null messages are skipped. A match anywhere inside any message counts, so a short
            // text also matches longer messages that contain it.
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
