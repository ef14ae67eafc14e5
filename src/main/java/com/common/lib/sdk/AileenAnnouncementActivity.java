/*
 * Displays an announcement page in a WebView and closes when the user taps close or the page calls
 * back through a script bridge. initViews gathers the stored token, a display language, the app
 * package name and the current time. It appends them to the notice address from DataStore and
 * hands the result to setWebView, which configures the WebView, registers the bridges and starts
 * loading. bindListeners wires the close controls and needs initViews to have run first.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.utils.LocaleUtil;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

public class AileenAnnouncementActivity extends BaseActivity {
  private Context context = AileenAnnouncementActivity.this;
  /**
   * This value is overwritten in initViews before anything is loaded.
   */
  private String url = "http://test.sdk.example/notice?token=TOKEN_PLACEHOLDER&language=en_US";
  private String serviceUrl = "https://service.example/h5/kefu.php";
  private ImageView closeButton;
  private TextView titleText;
  private WebView webView;
  private RelativeLayout closeLayout;
  private String token;
  private String language;
  private long timestamp;
  private String packageName;

  /**
   * Starts this screen for a result from the given activity, with request code 1005.
   */
  public static void launch(Activity activity) {
      Intent intent = new Intent(activity,AileenAnnouncementActivity.class);
      activity.startActivityForResult(intent, 1005);
  }

  private void setWebView(WebView webView, String url) {
    WebSettings ws = webView.getSettings();
    ws.setDomStorageEnabled(true);
    ws.setJavaScriptEnabled(true);
    ws.setBlockNetworkImage(true);
    ws.setBlockNetworkImage(false);
    ws.setJavaScriptCanOpenWindowsAutomatically(true);  //允许脚本自动打开窗口
    ws.setSupportZoom(true);   //支持可视化缩放
    ws.setBuiltInZoomControls(false); // 不支持变焦工具
    ws.setUseWideViewPort(true); // 扩大比例的缩放
    ws.setLoadWithOverviewMode(true); // 自适应屏幕
    ws.setAppCacheEnabled(true); //设置是否启用应用缓存API。
    ws.setDomStorageEnabled(true); // 必须DOM存储API是在Web页上启用的设置访问。
    // Registers two bridges. "local_obj" exposes the empty showSource, and "android" exposes this
    // activity, whose only @JavascriptInterface method is sdkBack.
    webView.addJavascriptInterface(new  WebJsInterface(), "local_obj");
    webView.addJavascriptInterface(this, "android");
    webView.setWebViewClient(new AnnouncementWebClient(this));
    webView.loadUrl(url);
  }

  final class WebJsInterface {

    /**
     * Receives a string from page script and ignores it.
     */
    @JavascriptInterface
    public void showSource(String html) {
    }

  }

  @Override
  protected void initViews() {
    closeButton = (ImageView) findViewByName("announcemt_clone");
    titleText = (TextView) findViewByName("announcemt_text");
    webView = (WebView) findViewByName("announcemt_webview");
    closeLayout = (RelativeLayout) findViewByName("announcemt_clone_rl");
    token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
    timestamp = System.currentTimeMillis();
    packageName = DataStore.getInstance().getContext().getPackageName();
    // Falls back to the system language when no language is stored. A stored "en" becomes "en_US",
    // and other stored values pass through unchanged.
    if (TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))){
    	language = LocaleUtil.getSystemLanguage();
      } else {
        language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
        if (language.equals("en")){
          language = "en_US";
        }
        LogUtil.e("AileenAnnouncementActivity", "post:language " + language);
      }
    // Example: with notice address N, token t1, language "en" and package p, the page loads
    // N?token=t1&language=en_US&app_id=p&time= followed by the current millisecond timestamp. An
    // empty token gives "token=&language=...".
    url = DataStore.getInstance().getUrlData().getSdk_notice() + "?token=" + token + "&language=" + language + "&app_id=" + packageName + "&time=" + timestamp;
    LogUtil.e("AileenAnnouncementActivity", "findViewById: 公告 URL ----  >    " + DataStore.getInstance().getUrlData().getSdk_notice());
    setWebView(webView, url);
  }

  @Override
  protected void getExtras() {

  }

  @Override
  protected void setLayout() {
    setLayoutByName("activity_announcemt");
  }

  @Override
  protected void processLogic() {

  }

  @Override
  protected void bindListeners() {
    closeButton.setOnClickListener(this);
    closeLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Both the close icon and the area around it close the screen.
    if (v.getId() == ResourceUtil.getViewId(context,"announcemt_clone") || v.getId() == ResourceUtil.getViewId(context,"announcemt_clone_rl")) {
      finish();
    }
  }

  /**
   * Called from page script through the "android" bridge. The argument is ignored and the screen
   * finishes. Bridge methods are invoked on a WebView thread, not the main thread.
   */
  @JavascriptInterface
  public void sdkBack(String str) {
    LogUtil.e("sdkBack--->","sdkBack");
      finish();
  }
}
