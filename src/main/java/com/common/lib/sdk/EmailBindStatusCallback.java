/*
 * Picks the next screen after a bind-status check in FbLoginAafetyActivity. If the reply says an
 * email is bound, it opens AileenSdkFindPasswordActivity and closes this activity. Otherwise it
 * opens AileenSendEmailCodeActivity and keeps this activity open. Both new screens get the login
 * channel and name from DataStore's shared user info. A reply that fails to parse, or has no data,
 * opens nothing.
 */
package com.common.lib.sdk;

import android.content.Intent;

import com.common.lib.DataStore;
import com.common.lib.entity.AileenBindStatusBean;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.LogUtil;

class EmailBindStatusCallback extends CallBackUtil.CallBackStringWarp {
    final FbLoginAafetyActivity activity;

    EmailBindStatusCallback(FbLoginAafetyActivity activity) {
        this.activity = activity;
    }

    public void onFailureData(int errorCode, String message) {
        LogUtil.e("请求结果", message);
        CacheCleaner.showRequestFailed(this.activity.context);
    }

    public void onResponseData(String response) {
        LogUtil.e("请求返回", response);
        AileenBindStatusBean bean = FastJson.parseObject(response, AileenBindStatusBean.class);
        if(bean != null && bean.getData() != null) {
            String loginChannel;
            Intent intent;
            // Only exactly 1 counts as bound; any other value leads to the send-code screen.
            if(bean.getData().getEmail_bind() == 1) {
                loginChannel = DataStore.getInstance().getUserInfo().getLogin_channel();
                intent = new Intent(this.activity.context, AileenSdkFindPasswordActivity.class);
                intent.putExtra("login_channel", loginChannel);
                intent.putExtra("name", DataStore.getInstance().getUserInfo().getName());
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                loginChannel = DataStore.getInstance().getUserInfo().getLogin_channel();
                intent = new Intent(this.activity.context, AileenSendEmailCodeActivity.class);
                intent.putExtra("login_channel", loginChannel);
                intent.putExtra("name", DataStore.getInstance().getUserInfo().getName());
                // There is no finish here, so going back from the send-code screen returns to this
                // activity.
                this.activity.startActivity(intent);
            }

        }
    }
}
