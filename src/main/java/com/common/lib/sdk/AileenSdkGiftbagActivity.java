/*
 * Shows a gift-code screen whose remark text comes from the AileenSdkBeanGiftInfo singleton, and
 * start() opens it for a result. BaseActivity.onCreate drives the setup: initViews looks up the
 * views by resource name, picks a language and wires the leave and close buttons to
 * GiftbagClickListener and GiftbagCloseClickListener. When the activity comes back to the
 * foreground, onRestart puts the stored comment code into giftbagText and relabels the leave
 * button. requestCommentGift posts the saved token and that same code to the comment-gift
 * endpoint, and GiftbagCommentCallback handles the reply.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.entity.AileenSdkBeanGiftInfo;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.LocaleUtil;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.Map;

/**
*礼包码页面。
 */
public class AileenSdkGiftbagActivity extends BaseActivity {

    /** 前往按钮 */
    private Button leaveButton;
	Context context = this;
	/**
	 * Stays 0 until onRestart has shown the code, then becomes 1.
	 */
	int copied = 0;
	private String language;
    private ImageView closeImage;
    private TextView commentRemarkText;
	
    TextView giftbagText;

    /**
     * 启动当前activity
     * @param activity
     */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, AileenSdkGiftbagActivity.class);
		// The caller sees 1009 as the request code in its onActivityResult.
		activity.startActivityForResult(intent, 1009);
	}

    /**
     * 传入url，使用外置浏览器打开
     * @param context
     * @param url
     */
	public void openBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri contentUrl = Uri.parse(url);
		intent.setData(contentUrl);
		// The chooser is started only when some app can handle the VIEW intent, because starting
		// an unresolved intent throws ActivityNotFoundException; otherwise the method returns
		// without doing anything.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			intent.resolveActivity(context.getPackageManager());
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
		}
	}

	@Override
	protected void initViews() {
        leaveButton = (Button) findViewByName("leaveforbtn");
		giftbagText = (TextView) findViewByName("giftbag_text");
		commentRemarkText = (TextView) findViewByName("comment_remarktext");
		closeImage = (ImageView) findViewByName("giftbag_closeimage");
		// The remark is read when the views are set up, so the gift-info singleton must be filled
		// before start() is called.
		commentRemarkText.setText(AileenSdkBeanGiftInfo.getInstance().getComment_remark());

		// An empty saved SDK language falls back to the system language; here the result is only
		// logged.
		if(TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))){
			language = LocaleUtil.getSystemLanguage();
		}else {
			language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
		}
		LogUtil.e("GiftbagActivity", "findViewById: language  --- >" + language);
        leaveButton.setOnClickListener(new GiftbagClickListener(this));
		closeImage.setOnClickListener(new GiftbagCloseClickListener(this));


	}




	@Override
	protected void getExtras() {


	}

	@Override
	protected void setLayout() {
	    setLayoutByName("activity_giftbag");
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {}

	@Override
	protected void bindListeners() {}



    /**
     * 提交礼包码领取请求
     */
    public void requestCommentGift() {
        // The token defaults to an empty string when none has been saved, and it is sent as is.
        String token = (String) SharedPreferenceUtil.getPreference(this.activity, "token", "");
        Map<String, String> params = CommonParamsBuilder.build();
        params.put("token", token);
            params.put("code", AileenSdkBeanGiftInfo.getInstance().getComment_code());
            UrlHttpUtil.post(Constant.DATA_SDK_GETCOMMENTGIFTACT, params, new GiftbagCommentCallback(this));
    }

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.i("GiftbagActivity", "onStart called.");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i("GiftbagActivity", "onResume called.");

	}
	
    @Override
	 protected void onRestart() {
	     super.onRestart();
	     Log.i("GiftbagActivity", "onRestart called.");

		if(leaveButton != null){
			// The code comes from the same singleton that requestCommentGift sends, so the text
			// shown matches the code submitted.
			giftbagText.setText(AileenSdkBeanGiftInfo.getInstance().getComment_code());
			leaveButton.setText("复制");
			copied = 1;

		}
	 }

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i("GiftbagActivity", "onPause called.");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.i("GiftbagActivity", "onStop called.");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i("GiftbagActivity", "onDestroy called.");
	}
}
