/*
 * Final screen of an email flow that shows the address from the "email" extra. Tapping finish
 * closes it, and when no login token is saved it first sends the user back to
 * AileenSDKLoginActivity.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.lib.utils.LogUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

/**
 * 邮箱验证
 *
 */

public class AileenFinishEmailFindActivity extends BaseActivity{
	/**
	 * The field initialiser runs once the activity instance exists, so this simply aliases the
	 * activity for calls that take a Context.
	 */
	private Context context =this ;
	private View finishButton;
	private TextView emailText;
	private String token;
	private String email;

	@Override
	protected void initViews() {
		finishButton = findViewByName("finish_emali_button");
		emailText = (TextView) findViewByName("finish_emali_text");
	}

	@Override
	protected void getExtras() {
		// Defaults to an empty string when no token is stored, which the finish tap treats as "not
		// logged in".
		token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
	}

	@Override
	protected void setLayout() {
		setLayoutByName("activity_finishemailcode");
	}

	@Override
	protected void processLogic() {
		email = this.getIntent().getStringExtra("email");
		LogUtil.e("email  ----  >   " + email);//邮箱
		emailText.setText(email);//显示已绑定的邮箱
	}

	@Override
	protected void bindListeners() {
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getViewId(context,"finish_emali_button")) {
			// An empty or missing token opens the login screen. FLAG_ACTIVITY_CLEAR_TOP removes
			// any screens above an existing login screen in the task. This screen finishes in both
			// cases.
			if(TextUtils.isEmpty(token)){
				Intent intent = new Intent(context, AileenSDKLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			//点击完成按钮界面结束操作
			finish();
		}

	}
}
