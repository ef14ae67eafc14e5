/*
 * Confirmation screen that shows the email passed in through start and closes when the finish
 * button is tapped.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.lib.utils.ResourceUtil;

/**
 * 提交邮箱成功页面
 */
public class AileenEmailVerifySuccessActivity extends BaseActivity {

    private TextView emailText;//已验证的邮箱
    private TextView finishButton;//完成按钮
    private String email;

    /**
     * 提交邮箱成功页面打开
     */
    public static void start(Activity activity, String email) {
        // A null activity makes start do nothing instead of failing, since there is no context to
        // launch from.
        if (activity != null) {
            Intent intent = new Intent(activity, AileenEmailVerifySuccessActivity.class);
            intent.putExtra("email", email);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        emailText = (TextView) findViewByName("tv_success_email");
        finishButton = (TextView) findViewByName("tv_finish");
        setTitleOrLogo(false, "帳號安全驗證");
    }

    @Override
    protected void getExtras() {
        email = getIntent().getStringExtra("email");
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_email_verify_success");
    }

    @Override
    protected void processLogic() {
        // email comes from the "email" extra set in start. If that extra is missing, it is null
        // and the text view shows nothing.
        emailText.setText(email);
    }

    @Override
    protected void bindListeners() {
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getViewId(this, "tv_finish")) {
            finish();
        }
    }
}
