/*
 * Handles the server's reply to a change-password request made from FbUpdatePasswordActivity. A
 * network failure only shows the generic failure toast. A reply with code 1 logs the user in
 * through DataStore and moves the account to the front of the saved "selectphone" list, carrying
 * the new password taken from the request params. It then stores the token, its expiry and the raw
 * reply, tells the app's login listener, and closes the screen. Any other code toasts the server's
 * msg.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.util.Log;

import com.common.lib.DataStore;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FbUpdatePasswordCallback extends CallBackUtil.CallBackStringWarp {
    final FbUpdatePasswordActivity activity;
    /**
     * The params that were sent with the request. Only "new_password" is read back, so the saved
     * account gets the password the user just typed rather than anything taken from the reply.
     */
    final Map<String, String> params;

    FbUpdatePasswordCallback(FbUpdatePasswordActivity activity, Map<String, String> params) {
        super();
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onFailureData(int error, String msg) {
        CacheCleaner.showRequestFailed(activity.context);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("ChangePasswordActivity", "请求changePsw     ->   " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when the reply has no "code" key, so such a reply takes the message
            // branch.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code == 1) {
                // The same body is parsed a second time into UserInfo. Its data supplies the id,
                // token and expiry used below.
                UserInfo userInfo = FastJson.parseObject(response, UserInfo.class);
                DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());

                AileenSelectPhone aileenSelectPhone = new AileenSelectPhone();
                aileenSelectPhone.setUserid(userInfo.getData().getId());
                aileenSelectPhone.setName(activity.userName);
                aileenSelectPhone.setPassword(params.get("new_password"));

                SharedPreferenceUtil.savePreference(activity.context, "CHANGE_PASSWORD", "changepassword");
                Log.e("ChangePasswordActivity", "onResponseData: password updated");
                String userId = userInfo.getData().getId();
                List<AileenSelectPhone> list = new ArrayList<>();
                // getSelectBean returns an empty list instead of null when nothing is saved, so a
                // missing list and an empty one both take the first branch.
                List<AileenSelectPhone> beans = SharedPreferenceUtil.getSelectBean(activity.context, "selectphone");
                if (beans == null || beans.size() <= 0) {
                    list.add(aileenSelectPhone);
                    SharedPreferenceUtil.putSelectBean(activity.context, list, "selectphone");
                } else {
                    for (int i = 0; i < beans.size(); i++) {
                        if (userId.equals(beans.get(i).getUserid())) {
                            beans.remove(i);
                        }
                    }
                    // Index 0 keeps the most recent account first. For example, saved [A, B] and
                    // user B gives [A] after the removal, then [B', A].
                    beans.add(0, aileenSelectPhone);
                    SharedPreferenceUtil.putSelectBean(activity.context, beans, "selectphone");
                }
                // A null token leaves any earlier saved token in place, while token_expire is
                // written every time.
                if (userInfo.getData().getToken() != null) {
                    SharedPreferenceUtil.savePreference(activity, "token", userInfo.getData().getToken());
                }
                SharedPreferenceUtil.savePreference(activity, "token_expire", userInfo.getData().getToken_expire());
                SharedPreferenceUtil.savePreference(activity, "key_login_res", response);
                if (null != DataStore.getInstance().getAppLoginListener()) {
                    // The second argument is 1 here; RegisterResponseCallback passes 0 to the same
                    // listener for a new registration.
                    DataStore.getInstance().getAppLoginListener().onLoginSuccess(response, 1, DataStore.getInstance().getUrlData().getBall_switch());
                }
                // This reads back the user info that setLogin stored just above. The cast requires
                // activity.context to be an Activity, and the guide is started before this screen
                // finishes.
                if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
                    GuideActivity.startGuide((Activity) activity.context);
                }
                activity.finish();

            } else {
                CacheCleaner.showMessage(activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
