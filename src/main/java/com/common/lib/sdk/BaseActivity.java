/*
 * Base class for the SDK's screens. onCreate hides the title and status bar, applies the locale,
 * adds the activity to ActivityStack, registers LanguageRefreshReceiver for "com.example.action",
 * applies the saved language and then runs initPage. onDestroy unregisters the receiver and
 * removes the stack entry. Subclasses fill in the five abstract steps and look up layouts and
 * views by resource name through ResourceUtil.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.lib.LanguagePrefs;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.DimenUtils;
import com.common.lib.utils.LocaleUtil;
import com.common.lib.utils.ResourceUtil;

import java.util.Locale;

/**
 * 抽象类BaseActivity，SDK页面Activity的基类
 * 其他的Activity继承它之后，只需要实现5个抽象方法和一个统一的监听器，
 * 把代码分得很是简洁.
 * 继承后通过 setLayout()方法设置Activity布局
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate before initPage, so subclasses can use it in every setup step; it is
     * null before that.
     */
    protected Activity activity;

    BroadcastReceiver actionReceiver = new LanguageRefreshReceiver(this);


    /**
     * The order matters. Extras come first so later steps can use them, the layout comes before
     * view lookups, views are found before listeners are bound to them, and processLogic runs
     * last, once everything exists.
     */
    private void initPage() {
        getExtras();
        setLayout();
        initViews();
        bindListeners();
        processLogic();
    }

    public View findViewByName(String idname) {
        return super.findViewById(ResourceUtil.getViewId(this.activity, idname));
    }

    /**
     * 根据输入语言对Activity界面进行语言切换
     */
    public void changeAppLanguage() {
        // 本地语言设置
        String language = LanguagePrefs.getLanguage(this);
        Log.e("BaseActivity", "changeAppLanguage: sta  ---  >  " + language);
        // A null or empty language leaves the configuration untouched. Only zh_CN, zh_TW, en and
        // en_US are matched; for any other value myLocale stays null when it is written into the
        // configuration.
        if (!(language == null || "".equals(language))) {
            Locale myLocale = null;

            if ("zh_CN".equals(language)) {
                myLocale = Locale.SIMPLIFIED_CHINESE;
            } else if ("zh_TW".equals(language)) {
                Log.e("BaseActivity", "changeAppLanguage: 繁体中文");
                myLocale = Locale.TRADITIONAL_CHINESE;
            } else if ("en".equals(language) || "en_US".equals(language)) {
                // Locale.ENGLISH has an empty country, so this builds a plain "en" locale.
                myLocale = new Locale("en", Locale.ENGLISH.getCountry());
            }
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Log.e("BaseActivity", "changeAppLanguage: dm   --- > "  + dm);
            Configuration conf = res.getConfiguration();
            Log.e("BaseActivity", "changeAppLanguage: conf   --- >" + conf );
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }
    }

    public void setTitleOrLogo(Boolean isLogo, String title) {
        TextView titleLog = ((TextView) findViewById(ResourceUtil.getViewId(this, "tvTitle")));
        // The logo is drawn at 55×25 dp to the left of the title text; if the layout has no
        // tvTitle, nothing changes.
        if (isLogo) {
            Drawable drawable = DimenUtils.getDrawable(this, ResourceUtil.getDrawableId(this, "login_logo"));
            drawable.setBounds(0, 0, DimenUtils.dp2px(this, 55.0F), DimenUtils.dp2px(this, 25.0F));
            if (titleLog != null)
                titleLog.setCompoundDrawables(drawable, null, null, null);
        } else {
            if (titleLog != null)
                titleLog.setText(title);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, which is why it runs
        // before super.onCreate and initPage.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity = this;
        LocaleUtil.applyLocale(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置除标题栏的沉浸式全屏显示状态，隐藏状态栏
        ActivityStack.getInstance().add(this);

        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.action");
        // Each instance registers its own receiver here and unregisters it in onDestroy.
        registerReceiver(actionReceiver, filter);
        //更换语言
        changeAppLanguage();
        // initPage runs after changeAppLanguage, so the layout is inflated with the updated locale
        // resources.
        initPage();
    }

    protected abstract void initViews();

    public void setLayoutByName(String layoutName) {
        super.setContentView(ResourceUtil.getLayoutId(this.activity, layoutName));
    }

    protected abstract void getExtras();

    protected abstract void setLayout();

    protected abstract void processLogic();


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }


    protected abstract void bindListeners();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(actionReceiver);
        ActivityStack.getInstance().remove(this);
    }

}
