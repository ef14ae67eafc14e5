/*
 * Handles the reply to an account-and-password login for AileenSDKLoginActivity. A reply counts as
 * success only when it parses, has code 1 and carries data. On success the remembered credentials
 * are saved and analytics and the Firebase token are updated. DataStore is then marked logged in
 * and the raw reply and token are stored. Finally the loading dialog moves to state 2 with
 * LoginDismissCallback to continue the flow. A code other than 1 shows the server message, and
 * every other case, including exceptions, goes through onFailureData.
 */
package com.common.lib.sdk;

import com.common.lib.AnalyticsUtils;
import com.common.lib.DataStore;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

class LoginCallback extends CallBackUtil.CallBackStringWarp {
    final AileenSDKLoginActivity activity;

    LoginCallback(AileenSDKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailureData(int code, String msg) {
        // A failure sets the loading dialog to state 3 and shows a generic request-failed message.
        // If the app registered a login listener, it also forwards the code and message.
        LoadingDialog.showState(3);
        LogUtil.e("请求结果", msg);
        CacheCleaner.showRequestFailed(this.activity);
        if (DataStore.getInstance().getAppLoginListener() != null) {
            DataStore.getInstance().getAppLoginListener().onLoginFailed(code, msg);
        }
    }

    @Override
    public void onResponseData(String s) {

        try {
            LogUtil.e("请求结果", "onResponseData");
            UserInfo userInfo = FastJson.parseObject(s, UserInfo.class);
            if (userInfo != null && userInfo.getCode() == 1 && userInfo.getData() != null) {
                /**
                 * 处理账号密码保存
                 * */
                if (activity.rememberCheck.isChecked()) {
                    // Runs only when remember is checked. The entry pairs the returned user id
                    // with the typed account and password.
                    final AileenSelectPhone selectPhone = new AileenSelectPhone();
                    selectPhone.setUserid(userInfo.getData().getId());
                    selectPhone.setName(activity.account);
                    selectPhone.setPassword(activity.password);
                    String userId = userInfo.getData().getId();
                    List<AileenSelectPhone> accountList = new ArrayList<>();
                    List<AileenSelectPhone> list = SharedPreferenceUtil.getSelectBean(activity.activity, "selectphone");
                    // Earlier entries with the same user id are removed and the new one is put
                    // first. Example: saved [B, A, C] and user A logs in gives [B, C], then [A, B,
                    // C], so the list stays most recent first.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            AileenSelectPhone item = list.get(i);
                            if (userId.equals(item.getUserid())) {
                                list.remove(i);
                            }
                        }
                        list.add(0, selectPhone);
                        //保存
                        SharedPreferenceUtil.putSelectBean(activity.activity, list, "selectphone");
                    } else {
                        // With no saved list, a one-entry list is stored instead.
                        accountList.add(selectPhone);
                        SharedPreferenceUtil.putSelectBean(activity.activity, accountList, "selectphone");
                    }

                    SharedPreferenceUtil.savePreference(activity, "account", activity.account);
                    SharedPreferenceUtil.savePreference(activity, "psd", activity.password);
                    // Alongside the list, the last account and password are stored as single
                    // values, and the login type is set to "3".
                    SharedPreferenceUtil.savePreference(activity, "login_type", "3");
                    /**
                     * 处理账号密码保存结束
                     * */
                }
                AnalyticsUtils.getInstance().loginDay(activity.activity, userInfo.getData().getLogin_days());
                FirebaseUtil.initFirebaseToken(activity.activity, userInfo.getData().getToken());
                if (userInfo != null && userInfo.getData() != null) {
                    // Login state is set in DataStore before the dialog moves to state 2.
                    DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
                    SharedPreferenceUtil.savePreference(activity, "key_login_res", s);
                    // The raw reply is stored under "key_login_res". The token is saved only when
                    // present, while token_expire is always written.
                    if (userInfo.getData().getToken() != null)
                        SharedPreferenceUtil.savePreference(activity, "token", userInfo.getData().getToken());
                    SharedPreferenceUtil.savePreference(activity, "token_expire", userInfo.getData().getToken_expire());
                }
                LoadingDialog.showState(2, new LoginDismissCallback(this, s, userInfo));
            } else if (userInfo == null || userInfo.getCode() == 1) {
                // Reached when parsing returned null, or when code was 1 but data was missing.
                // Both are reported as failure -1, with the raw reply as the message.
                onFailureData(-1, s);
            } else {
                // Any code other than 1 closes the loading dialog and shows the reply's msg. The
                // login listener is not notified in this case.
                LoadingDialog.dismiss();
                CacheCleaner.showMessage(activity.activity,userInfo.getMsg());
            }

        } catch (Exception e) {
            // An exception anywhere in the success path is also reported as failure -1, even if
            // some preferences were already written.
            e.printStackTrace();
            onFailureData(-1, s);
        }
    }
}
