/*
 * Shows the signed-in Facebook account name and forwards to FbUpdatePasswordActivity. getExtras
 * keeps the name, password and data extras from the launching intent, and the confirm button
 * passes them on unchanged.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.utils.ResourceUtil;

/**
 * @description: Facebook 登 陆
 */
public class SdkFbloginShowActivity extends BaseActivity {

    private TextView fbAccountText;
    private Button confirmButton;
    private Context context = this;
    private String name;
    private String password;
    private String data;

    @Override
    protected void initViews() {
        confirmButton = (Button) findViewByName("confirm_change_btn");
        fbAccountText = (TextView) findViewByName("fbaccount_text");
        // The activity itself is the listener; onClick matches the button by the id looked up by
        // name.
        confirmButton.setOnClickListener(this);
        // An empty or missing name leaves the label as laid out.
        if (!TextUtils.isEmpty(DataStore.getInstance().getUserInfo().getName())){
            fbAccountText.setText(DataStore.getInstance().getUserInfo().getName());
        }
    }

    @Override
    protected void getExtras() {
        name = getIntent().getStringExtra("name");
        password = getIntent().getStringExtra("password");
        data = getIntent().getStringExtra("data");
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_sdkfbloginshow");

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getViewId(context, "confirm_change_btn")) {
            Intent intent = new Intent(SdkFbloginShowActivity.this, FbUpdatePasswordActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("password", password);
            intent.putExtra("data", data);
            startActivityForResult(intent, 1009);
            // Finishing right after the launch removes this screen from the back stack, so going
            // back from the password screen does not return here.
            SdkFbloginShowActivity.this.finish();

        }
    }
}
