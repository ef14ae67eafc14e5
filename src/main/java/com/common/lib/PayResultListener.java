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
    }

    @Override // com.common.lib.listener.OnPayListener
    public void onFailed(int errorcode, String errstr) {
        ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
    }
}
