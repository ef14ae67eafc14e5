/*
 * Account-safety screen filled in through the BaseActivity hooks. It shows the stored user name
 * and wires one button to this activity's onClick. That click posts the common params plus the
 * saved token to the bind-status endpoint. EmailBindStatusCallback then handles the reply.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.Map;

/**
 * @description: Facebook 登录的账号安全入口：按邮箱绑定状态进入找回密码或绑定邮箱
 */
public class FbLoginAafetyActivity extends BaseActivity {
    Context context = this;

    @Override
    protected void initViews() {
        TextView fbAccountText = (TextView) findViewByName("fbaccount_text");
        // Without user info or with an empty name, the text set in the layout stays.
        if (DataStore.getInstance().getUserInfo() != null && !TextUtils.isEmpty(DataStore.getInstance().getUserInfo().getName())) {
            fbAccountText.setText(DataStore.getInstance().getUserInfo().getName());
        }
    }

    @Override
    protected void getExtras() {

    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_fbloginsafety");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void bindListeners() {
        findViewByName("account_security_button").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // View ids are looked up by name at runtime and must match the one bound in bindListeners.
        if (v.getId() == ResourceUtil.getViewId(context, "account_security_button")) {
            Map<String, String> params = CommonParamsBuilder.build();
            // A missing token sends an empty string. The cast requires the stored value to be a
            // String.
            params.put("token", (String) SharedPreferenceUtil.getPreference(context, "token", ""));
            UrlHttpUtil.post(Constant.DATA_SDK_GET_BIND_STATUS, params, new EmailBindStatusCallback(this));
        }
    }
}
