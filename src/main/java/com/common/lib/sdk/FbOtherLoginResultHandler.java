/*
 * Receives the server reply to the Facebook token sign-in started by FbOtherLoginListener. A
 * failure toasts, forwards to the app's global login listener and closes the loading dialog with
 * no follow-up. A success saves the raw reply; if it parses with code 1 and data, it registers the
 * Firebase token and reports the login to the app listener and analytics. It then moves the
 * account to the front of the saved list and remembers the Facebook user id and password. The
 * dialog's dismiss callback then finishes the activity or runs FbPostLoginDismiss.
 */
package com.common.lib.sdk;

import android.widget.Toast;

import com.common.lib.AnalyticsUtils;
import com.common.lib.DataStore;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

class FbOtherLoginResultHandler implements AppLoginListener {
    final FbOtherLoginListener parent;

    FbOtherLoginResultHandler(FbOtherLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoginFailed(int code, String message) {
        Toast.makeText(parent.activity, message, Toast.LENGTH_SHORT).show();


        // Both checks guard the host app's listener, which is absent when the app registered none.
        if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {

            DataStore.getInstance().getAppLoginListener().onLoginFailed(code,message);

        }
        LoadingDialog.dismissLoading(3,new NoopDismissAction(this));
    }

    @Override
    public void onLoginSuccess(String responseData, int isNew, int ballSwitch) {
        // The reply is stored before it is validated, so even a rejected reply reaches
        // saveUserInfo.
        parent.activity.saveUserInfo(responseData);
        UserInfo userInfo = FastJson.parseObject(responseData, UserInfo.class);

        LoadingDialog.DialogDismissListener postAction;

        // An unparsable reply, missing data or any code other than 1 counts as failure; only the
        // dismiss action differs, and the dialog is still closed below.
        if (userInfo == null || userInfo.getData() == null  || userInfo.getCode() != 1) {
            postAction = new FbLoginFailDismiss(this);
        } else {
            FirebaseUtil.initFirebaseToken(parent.activity.activity, userInfo.getData().getToken());
            // New accounts are reported with isNew 0 and the ball switch from stored URL data;
            // returning accounts get 1 and the ballSwitch argument.
            if (userInfo != null && userInfo.getData() != null && userInfo.getData().getIs_new() == 1) {

                AnalyticsUtils.getInstance().complete_registration(parent.activity.activity, "FaceBook");
                if (DataStore.getInstance().getAppLoginListener() != null) {
                    DataStore.getInstance().getAppLoginListener().onLoginSuccess(responseData, 0, DataStore.getInstance().getUrlData().getBall_switch());
                }

            }else {
                //                    登录成功的回传
                if (DataStore.getInstance().getAppLoginListener() != null) {
                    DataStore.getInstance().getAppLoginListener().onLoginSuccess(responseData, 1, ballSwitch);
                }
            }

            AnalyticsUtils.getInstance().loginDay(parent.activity.activity, userInfo.getData().getLogin_days());

            AileenSelectPhone aileenSelectPhone = new AileenSelectPhone();
            aileenSelectPhone.setUserid(userInfo.getData().getId());
            aileenSelectPhone.setName(userInfo.getData().getName());
            aileenSelectPhone.setPassword(parent.activity.fbPassword);
            String userid = userInfo.getData().getId();
            List<AileenSelectPhone> aileenSelectPhones = new ArrayList<>();
            List<AileenSelectPhone> selectBean = SharedPreferenceUtil.getSelectBean(parent.activity.activity, "selectphone");
            // Puts this account first: any saved entry with the same user id is dropped, then the
            // fresh entry is inserted at index 0. With no saved list, a one-entry list is written.
            if (selectBean != null && selectBean.size() > 0) {
                for (int i = 0; i < selectBean.size(); i++) {
                    if (userid.equals(selectBean.get(i).getUserid())) {
                        selectBean.remove(i);
                    }
                }
                selectBean.add(0, aileenSelectPhone);
                SharedPreferenceUtil.putSelectBean(parent.activity.activity, selectBean, "selectphone");
            } else {
                aileenSelectPhones.add(aileenSelectPhone);
                SharedPreferenceUtil.putSelectBean(parent.activity.activity, aileenSelectPhones, "selectphone");
            }
            // The fb_login value saved here is the id FbOtherLoginListener matches against on its
            // next success.
            SharedPreferenceUtil.savePreference(parent.activity, "fb_login", userInfo.getData().getId());
            SharedPreferenceUtil.savePreference(parent.activity, "fb_psw", parent.activity.fbPassword);

            postAction = new FbPostLoginDismiss(this, userInfo);
        }
        LoadingDialog.dismissLoading(2, postAction);
    }

    @Override
    public void onLogincancel() {

    }
}
