/*
 * Builds a web address from the "url" intent extra and hands it to an external browser, without
 * loading it in the WebView. onCreate inflates the layout and collects the language, the saved
 * token, the user name and the DataStore website address. loadUrl then appends these as query
 * parameters, and openInBrowser fires a VIEW chooser and finishes the activity.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebView;

import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.utils.LocaleUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

/**
*快速的使用WebSite的Activity，外置浏览器打开
 */
public class AileenWebSiteActivity extends Activity {


    /** WebView组件*/
	WebView webView;
    /** 语言*/
	private String language;
    /** token */
	private String token;
	/** 用户名*/
	private String userName;
	/** 跳转地址*/
	private String redirectUri;
	/** 内容上下文*/
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceUtil.getLayoutId(context,
                        "activity_website"), null));

		//如果当前SDK配置语言为空，使用系统语言环境，否则使用SDK配置语言环境
		if(TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))){
			language = LocaleUtil.getSystemLanguage();
		}else {
			language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());

			// A saved "en" is sent as "en_US"; the system-language branch is passed through
			// unchanged.
			if(language.equals("en")){
				language = "en_US";
			}
		}
		token = (String) SharedPreferenceUtil.getPreference(this.context, "token", "");
		// When no user is stored, userName is "", so Uri.encode below always gets a string.
		userName = DataStore.getInstance().getUserInfo() == null ? "" : DataStore.getInstance().getUserInfo().getName();
		redirectUri = DataStore.getInstance().getUrlData().getWebsite();

		loadUrl();
	}

    /**
     * 拼接地址参数，并使用外置浏览器打开
     */
	private void loadUrl() {
		String url = null;
		// The parameters are joined with "&" when the URL already has a query, and start one with
		// "?" otherwise. For example, "page?a=1" becomes "page?a=1&language=…" and "page" becomes
		// "page?language=…". Without a url extra the activity finishes at once.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("url"))){
			if(getIntent().getStringExtra("url").contains("?")){
				url = getIntent().getStringExtra("url") + "&language=" + language + "&token=" + token +"&name=" + Uri.encode(userName) + "&redirect_uri=" + Uri.encode(redirectUri);
			}else {
				url = getIntent().getStringExtra("url") + "?language=" + language + "&token=" + token +"&name=" + Uri.encode(userName) + "&redirect_uri=" + Uri.encode(redirectUri);
			}
		}else {
			finish();
			return;
		}

		// The WebView is only configured here; the page itself goes to the external browser.
		webView = findViewById(ResourceUtil.getViewId(context, "website_view"));
		webView.getSettings().setJavaScriptEnabled(false);//设置与js交互的权限
		openInBrowser(context, url);
	}

    /**
     * 传入url，使用外置浏览器打开
     * @param context
     * @param url
     */
	public void openInBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri contentUrl = Uri.parse(url);
		intent.setData(contentUrl);
		// The activity finishes only when a browser is found; otherwise it stays open on its
		// layout.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			intent.resolveActivity(context.getPackageManager());
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
			finish();
		}
	}
	
}
