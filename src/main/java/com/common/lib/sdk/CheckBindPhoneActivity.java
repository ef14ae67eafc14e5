/*
 * Prompts the user to bind a phone. initViews hides the "don't remind" option when DataStore's
 * bind-mobile data marks binding as forced (is_force 1), and shows it otherwise. Tapping the
 * account-security text opens BindPhoneActivity, while save-and-start and close both finish this
 * screen.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.lib.DataStore;
import com.common.lib.utils.ResourceUtil;

public class CheckBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /** 账号安全，点击进入绑定手机界面*/
    private AppCompatTextView accountSecurityText;
    /** [√]绑定手机后不再提醒*/
    private View notRemindLayout;
    /** 保存并开始游戏*/
    private AppCompatTextView saveStartGameText;
    /** 关闭按钮*/
    private ImageView closeImage;

    /**
     * 启动CheckBindPhoneActivity
     * @param activity
     */
    public static void start(Activity activity) {
        // A null activity is ignored. The launch uses the same request code 1002 and CLEAR_TOP as
        // BindPhoneActivity.start.
        if (activity != null) {

            Intent intent = new Intent(activity, CheckBindPhoneActivity.class);
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
        }
    }

    @Override
    protected void initViews() {
        accountSecurityText = (AppCompatTextView) findViewByName("account_security");
        saveStartGameText = (AppCompatTextView) findViewByName("view_save_start_game");
        notRemindLayout = findViewByName("textnotremind_rl");
        closeImage = (ImageView) findViewByName("iv_close");
        // Without a bind-mobile bean, the layout's own visibility is kept. Once the bean exists,
        // getData() is used without a null check.
        if(DataStore.getInstance().getBindMobileBean() != null) {
            if (1 == DataStore.getInstance().getBindMobileBean().getData().getIs_force()) {
                notRemindLayout.setVisibility(View.GONE);
            } else {
                notRemindLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void getExtras() {

    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_checkbindphone");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void bindListeners() {
        accountSecurityText.setOnClickListener(this);
        saveStartGameText.setOnClickListener(this);
        // notRemindLayout gets no listener here, so only these three views reach onClick.
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtil.getViewId(activity, "view_save_start_game") || v.getId() == ResourceUtil.getViewId(activity, "iv_close")){
            finish();
        }else if(v.getId() == ResourceUtil.getViewId(activity, "account_security")){
            // This screen is not finished, so it stays beneath BindPhoneActivity.
            BindPhoneActivity.start(activity);
        }
    }
}
