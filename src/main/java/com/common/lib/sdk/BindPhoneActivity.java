/*
 * Binds a phone number to the account. The user picks an area code (loadAreaCodes fetches the
 * list, and AreaCodeCallback, areaCodePopup and itemClickListener work with areaCodeText),
 * requests an SMS code, then confirms. Both requests put the area code in front of the typed
 * number and send the saved token; SendSmsCodeCallback gets the SMS reply and BindSuccessCallback
 * gets the bind reply. startCountdown disables the code button and starts CountdownRunnable on a
 * new thread, which is given this activity, whose canSend and countdown fields it can reach.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.entity.AreaCode;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.popupwindow.SelectListPopupWindow;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**返回键布局 */
    private RelativeLayout backLayout;
    /** 返回键*/
    private ImageView backImage;
    /** 手机号码Edit控件*/
    private EditText phoneEdit;
    /** 验证码Edit控件*/
    private EditText codeEdit;
    /** 获取验证码按钮*/
    TextView getCodeButton;
    /** 确认按钮*/
    private TextView confirmButton;
    /** 获取手机号码Edit编辑框内容 */
    private String phone;
    /** 验证码Edit编辑框内容 */
    private String code;
    /** 用户token*/
    private String token;

    /** 地区码选择*/
    private ImageView selectImage;
    TextView areaCodeText;

    SelectListPopupWindow<AreaCode.DataBean.ListBean> areaCodePopup;
    /** 地区码选择控制*/
    View areaSelectLayout;
    /** 获取验证码子线程控制*/
    boolean canSend = true;
    /** 发送验证码倒计时*/
    int countdown = 62;
    /** 地区列表集合*/
    List<AreaCode.DataBean.ListBean> areaCodes = new ArrayList<>();
    /** 地区码列表点击事件*/
    final AdapterView.OnItemClickListener itemClickListener = new AreaCodeItemClickListener(this);


    /**
     *启动BindPhoneActivity
     * @param activity
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity,
                    BindPhoneActivity.class);
            // The caller is stored in DataStore before launching. With CLEAR_TOP, an existing
            // instance in the task is brought forward and the activities above it are cleared. The
            // caller sees 1002 as the request code.
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
        }
    }

    /**
     * 绑定电话
     * @param mobile
     * @param vcode
     */
    private void bindMobile(String mobile, String vcode){

        Map<String, String> params = CommonParamsBuilder.build();
        params.put("mobile", mobile);
        params.put("token", token);
        params.put("vcode", vcode);

        // mobile already carries the area code. For example, areaCodeText "86" and phone "1380000"
        // give "861380000", since the two strings are joined without a separator.
        UrlHttpUtil.get(Constant.DATA_SDK_BINDMOBILE, params, new BindSuccessCallback(this));
    }

    /**
     * 发送验证码
     * @param mobile
     */
    private void sendSmsCode(String mobile) {
        Map<String, String> params = CommonParamsBuilder.build();
        params.put("mobile", mobile);
        params.put("token", token);
        UrlHttpUtil.get(Constant.DATA_SENDMSG, params, new SendSmsCodeCallback(this));
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewByName("iv_login_back_rl");
        backImage = (ImageView) findViewByName("iv_login_back");
        phoneEdit = (EditText) findViewByName("et_user_name");
        codeEdit = (EditText) findViewByName("et_user_psd");
        getCodeButton = (TextView) findViewByName("getsmscode_btn");
        confirmButton = (TextView) findViewByName("confirmtext");
        selectImage = (ImageView) findViewByName("select_image");
        areaCodeText = (TextView) findViewByName("select_text");
        areaSelectLayout = findViewByName("select_ll");
    }

    @Override
    protected void getExtras() {
        // The token is read in getExtras, the first setup step, so it is ready before any click.
        // An empty string is the default when none is saved.
        token = (String) SharedPreferenceUtil.getPreference(activity, "token", "");
        Log.e("BindPhoneActivity", "token loaded: " + !TextUtils.isEmpty(token));
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_bindphone");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void bindListeners() {
        backLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        areaSelectLayout.setOnClickListener(this);
    }

    /**
     * 开始发送验证码倒计时
     */
    public void startCountdown(){
        canSend = true;
        // The button stays disabled so no second request can be made while the countdown thread
        // runs.
        getCodeButton.setEnabled(false);
        Thread thread = new Thread(new CountdownRunnable(this));
        thread.start();
        countdown = 62;
    }

    /**
     * 地区列表数据拉取
     */
    public void loadAreaCodes(){
        UrlHttpUtil.get(Constant.DATA_SDK_GETCODENUMBER, new AreaCodeCallback(this));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtil.getViewId(activity, "iv_login_back_rl") || v.getId() == ResourceUtil.getViewId(activity, "iv_login_back")){
            finish();
        }else if(v.getId() == ResourceUtil.getViewId(activity, "getsmscode_btn")){
            // The phone number is not trimmed here, unlike the verification code in the confirm
            // branch.
            phone = phoneEdit.getText().toString();
            if(TextUtils.isEmpty(phone))
                Toast.makeText(activity, R.string.Mobile_phone_number_cannot_be_empty,Toast.LENGTH_SHORT).show();
            else {
                // An area code must already be chosen; without one, only a toast is shown.
                if(!TextUtils.isEmpty(areaCodeText.getText()))
                    sendSmsCode(areaCodeText.getText() + phone);
                else
                    Toast.makeText(activity, R.string.Please_select_the_area_code, Toast.LENGTH_LONG).show();
            }

        }else if(v.getId() == ResourceUtil.getViewId(activity, "confirmtext")){
            phone = phoneEdit.getText().toString();
            code = codeEdit.getText().toString().trim();
            // Both fields must be non-empty before the bind request is sent.
            if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))
                Toast.makeText(activity, R.string.The_mobile_phone_number_and_verification_code_cannot_be_blank,Toast.LENGTH_SHORT).show();
            else{
                if(!TextUtils.isEmpty(areaCodeText.getText()))
                    bindMobile(areaCodeText.getText() + phone, code);
                else
                    Toast.makeText(activity, R.string.Please_select_the_area_code, Toast.LENGTH_LONG).show();
            }


        }else if(v.getId() == ResourceUtil.getViewId(activity, "select_ll")){
            //选择区号
                loadAreaCodes();
        }
    }
}
