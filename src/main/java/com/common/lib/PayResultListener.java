/*
 * Turns the server's verdict on a consumed purchase into SDK callbacks and analytics events. Both
 * outcomes first close the Google Pay activity.
 */
package com.common.lib;

import com.common.lib.listener.OnPayListener;
import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.utils.ActivityStack;

class PayResultListener implements OnPayListener {
    final ConsumeGoodsListener outer;

    PayResultListener(ConsumeGoodsListener consumeGoodsListener) {
        this.outer = consumeGoodsListener;
    }

    @Override // com.common.lib.listener.OnPayListener
    public void onSuccess(String result) {
        ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
        BaseCommonApi api = outer.api;
        // Double.valueOf throws on a null or non-numeric product_price, which stops this method
        // before any analytics run.
        api.payListener.paysuccess(Double.valueOf(api.product_price), DataStore.getInstance().getOrderId());
        // Currency is fixed as USD and the quantity as 1 for every purchase.
        AnalyticsUtils.getInstance().complete_purchase(api.mContext, api.product_price, "USD", 1);
        AnalyticsUtils.getInstance().payfirebase(api.mContext, api.product_price);
        MoneyLogger.logMoneyDetail(api.product_price, "USD", "1kfue1");
        // When firstPay equals 1, the purchase counts as a first payment: after paysuccess, the
        // extra analytics events are logged and firstPaySuccess fires.
        if (1 == api.firstPay) {
            AnalyticsUtils.getInstance().independent_shoppers(api.mContext, 1);
            MoneyLogger.logMoney("ug2css");
            api.payListener.firstPaySuccess();
        }
    }

    @Override // com.common.lib.listener.OnPayListener
    public void onFailed(int errorcode, String errstr) {
        ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
        outer.api.payListener.payerror();
    }
}
