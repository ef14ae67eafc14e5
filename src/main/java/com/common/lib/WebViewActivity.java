/*
 * Full-screen activity that shows a web page in a WebView, with a top bar whose title and
 * right-hand text come from the launching intent. onCreate binds the views, fills the top bar,
 * then configures the WebView and loads the page. The configuration step needs the chrome client
 * made during view setup, so that order must hold. Page scripts call back into the activity
 * through a JavaScript interface named android, and the nested Builder starts it with a required
 * url.
 */
package com.common.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.common.lib.utils.ActivityHelper;
import com.common.lib.utils.DimenUtils;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.widget.AileenTopBarView;
import com.common.lib.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends Activity {
    ProgressBar progressBar;
    WebView webView;
    TextView titleView;
    TextView rightTextView;
    AileenTopBarView topBar;
    /**
     * Created in initViews and later used by initWebView and onActivityResult, so both depend on
     * initViews having run first.
     */
    private ProgressWebChromeClient chromeClient;
    String url;

    /**
     * On Android 6.0 and later this asks for camera and storage read access together if either is
     * missing. Request code 103 links this request to onRequestPermissionsResult.
     */
    final void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int readExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED || readExternalStorage != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 103);
            }
        }
    }
    /**
     * Extras are read fresh from the intent on each call, under the keys Builder.start writes.
     */
    private String getUrl() {
        return getIntent().getStringExtra("extra_url");
    }
    private String getPageTitle() {
        return getIntent().getStringExtra("extra_title");
    }
    /**
     * Views are looked up by name through ResourceUtil, so the layout must contain these names.
     * topBar, webView and rightTextView are used later without null checks, while tvTitle is
     * optional.
     */
    private void initViews() {
        topBar = findViewById(ResourceUtil.getViewId(this, "topbar"));
        progressBar = findViewById(ResourceUtil.getViewId(this, "progress_bar"));
        webView = findViewById(ResourceUtil.getViewId(this, "web_view"));
        titleView = findViewById(ResourceUtil.getViewId(this, "tcTopBarTitle"));
        rightTextView = findViewById(ResourceUtil.getViewId(this, "tvRightTitle"));
        TextView mainTitle = findViewById(ResourceUtil.getViewId(this, "tvTitle"));
        Drawable logo = DimenUtils.getDrawable(this, ResourceUtil.getDrawableId(this, "login_logo"));
        // setCompoundDrawables does not size the drawable, so fixed 55 by 25 dp bounds are set
        // first.
        logo.setBounds(0, 0, DimenUtils.dp2px(this, 55.0F), DimenUtils.dp2px(this, 25.0F));
        if(mainTitle != null) {
            mainTitle.setCompoundDrawables(logo, null, null, null);
        }
        topBar.setLeftBtnClickListener(new BackClickListener(this));
        chromeClient = new ProgressWebChromeClient(this, progressBar, titleView);
    }
    private void initWebView() {
        webView.setWebViewClient(new SslWebViewClient(this));
        webView.setWebChromeClient(chromeClient);
    }
    /**
     * A missing or empty title extra keeps the layout's title. The right text view is shown only
     * when the rightText extra is non-empty, but gets a click listener either way.
     */
    protected void setupTopBar() {
        if (!TextUtils.isEmpty(getPageTitle())) {
            titleView.setText(getPageTitle());
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("rightText"))) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(getIntent().getStringExtra("rightText"));
        }
        rightTextView.setOnClickListener(new NoOpClickListener(this));
    }
    /**
     * The page is loaded from the intent url every time, whether or not savedInstanceState is
     * present.
     */
    protected void configureWebView(Bundle savedInstanceState) {
        // JavaScript must stay enabled for page scripts to reach sdkBack and sdkChangePsd.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With caching off, every load fetches fresh content.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        initWebView();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocking mixed content stops an https page from loading http resources; the setting
            // exists from Android 5.0.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.addJavascriptInterface(this, "android");
        // 设置请求头
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko)" + "Chrome/70.0.3538.77 Mobile Safari/537.36");
        webView.loadUrl(getUrl());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        chromeClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_web_view"));
        ActivityHelper.init(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        setupTopBar();
        configureWebView(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        LoadingDialog.dismiss();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Only when there is no earlier page does the key
        // fall through to default handling and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Cache mode is set to no-cache again so the previous page is fetched fresh.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the 103 request from checkPermissions is handled, and an empty result, meaning the
        // request was interrupted, is ignored.
        if (requestCode == 103 && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            // permissions and grantResults are parallel arrays, so index i pairs a result with its
            // permission. For example, camera granted and storage denied gives a one-entry list
            // and the toast.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (!deniedPermissions.isEmpty()) {
                Toast.makeText(this, R.string.please_open_limits, Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @JavascriptInterface
    public void sdkBack(String s) {
        LogUtil.e("sdkBack--->","sdkBack");
        finish();
    }
    /**
     * Called by the page after a password change. It notifies the floating-account listener if one
     * is registered, asks the user to log in again and closes the screen.
     */
    @JavascriptInterface
    public void sdkChangePsd(String psdStr) {
        LogUtil.e("sdkChangePsd--->",psdStr);
        if(DataStore.getInstance().getFloatAccountChangeListener() != null) {
            DataStore.getInstance().getFloatAccountChangeListener().onsuccess();
        }
        Toast.makeText(this, R.string.please_relogin, Toast.LENGTH_SHORT).show();
        finish();
    }
    /**
     * Collects launch arguments, and start() turns them into the intent extras the activity reads.
     * Only context and url have setters, so title and rightText stay null and the two flags keep
     * their defaults of true and false.
     */
    public static class Builder {
        private String url;
        private Context context;
        private String title;
        private String rightText;
        private boolean finishOnSuccess = true;
        private boolean switchAccount = false;
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
        /**
         * Throws IllegalArgumentException before any intent is built when context is null or url
         * is null or empty.
         */
        public void start() {
            if (context == null || TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("context and url do not be null");
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", title);
            intent.putExtra("rightText", rightText);
            intent.putExtra("is_finish", finishOnSuccess);
            intent.putExtra("is_switch_account", switchAccount);
            context.startActivity(intent);
        }
    }
}
