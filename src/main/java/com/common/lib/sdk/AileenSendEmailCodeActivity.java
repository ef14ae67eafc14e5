/*
 * Lets the user request an email verification code. getExtras reads the optional "name" extra
 * before the layout is set, and processLogic then picks the logo from the "login_channel" extra
 * and shows that name. The send button runs sendEmailCode, which checks the email, chooses the
 * account name and posts both to the email-code endpoint, with SendEmailCodeCallback handling the
 * reply. The back icon and its surrounding layout both finish the activity.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.HashMap;

public class AileenSendEmailCodeActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private ImageView logoImage, backImage;
    private TextView sendCodeText;
    private EditText emailEdit;
    private View sendButton;
    String email;
    private String loginChannel;
    String accountName;
    private String nameExtra;
    private String loginChannelValue;

    Context context = this;
    private Boolean pending = false;

    private void sendEmailCode() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected with a
        // toast.
        email = emailEdit.getText().toString().trim();
        if(TextUtils.isEmpty(email)){
            Toast.makeText(context, R.string.email_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // A name passed in the intent takes priority. Otherwise the name comes from preferences,
        // chosen by login channel: "account_fast" for channel "4" and "account" for any other
        // channel. If that preference is empty, accountName keeps its previous value, which is
        // null on first use.
        if(!TextUtils.isEmpty(nameExtra)){
            accountName = nameExtra;
        }else {
            // getUserInfo() is used here without a null check, so a user must be stored in
            // DataStore whenever no name extra was passed.
            loginChannelValue = DataStore.getInstance().getUserInfo().getLogin_channel();
            if ("4".equals(loginChannelValue)) {
                if (!TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(this, "account_fast", "")))
                    accountName = (String) SharedPreferenceUtil.getPreference(context, "account_fast", "");
            } else {
                if (!TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(this, "account", "")))
                    accountName = (String) SharedPreferenceUtil.getPreference(context, "account", "");
            }
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("name", accountName);

        UrlHttpUtil.post(Constant.DATA_SEND_EMAIL_VCODE, params, new SendEmailCodeCallback(this));
    }



    @Override
    protected void initViews() {
        sendCodeText= (TextView) findViewByName("tv_send_emailcode");
        emailEdit = (EditText) findViewByName("et_send_email");
        sendButton = findViewByName("btn_send_email");
        logoImage = (ImageView) findViewByName("image_send_emailcode");
        backImage = (ImageView) findViewByName("send_emailcode_back");
        backLayout = (RelativeLayout) findViewByName("send_emailcode_back_rl");
    }

    @Override
    protected void getExtras() {
        nameExtra = getIntent().getStringExtra("name");
        LogUtil.e("AileenSendEmailCodeActivity", "getExtraParams:getName  ---- > " + nameExtra);
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_sendemailcode");
    }

    @Override
    protected void processLogic() {
        loginChannel = getIntent().getStringExtra("login_channel");
        LogUtil.e("AileenSendEmailCodeActivity", "processLogic:  getlogingType -----  > "  + loginChannel);
        // Channels "1" to "5" map to the google, facebook, user-name, visitor and huawei
        // drawables; any other value or a missing extra leaves the layout's default image.
        if ("1".equals(loginChannel)) {
            logoImage.setImageResource(ResourceUtil.getDrawableId(context, "login_type_google"));
        } else if ("2".equals(loginChannel)){
            logoImage.setImageResource(ResourceUtil.getDrawableId(context, "login_type_facebook"));
        }else if ("3".equals(loginChannel)){
            logoImage.setImageResource(ResourceUtil.getDrawableId(context, "user_name"));
        }else if ("4".equals(loginChannel)){
            logoImage.setImageResource(ResourceUtil.getDrawableId(context, "login_type_visitor"));
        }else if ("5".equals(loginChannel)){
        	logoImage.setImageResource(ResourceUtil.getDrawableId(context, "login_type_huawei"));
        }
        if(!TextUtils.isEmpty(nameExtra))
            sendCodeText.setText(nameExtra);
    }

    @Override
    protected void bindListeners() {
        sendButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // IDs are resolved by name at runtime, so these strings must match the ids declared in
        // activity_sendemailcode.
        if(v.getId() == ResourceUtil.getViewId(context, "btn_send_email")){
            sendEmailCode();

        }else if(v.getId() == ResourceUtil.getViewId(context, "send_emailcode_back") || v.getId() == ResourceUtil.getViewId(context, "send_emailcode_back_rl")){
            finish();
        }
    }
}
