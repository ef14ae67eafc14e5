/*
 * Shows an agreement screen with two check boxes, one for the service terms and one for the
 * privacy policy, that must both be ticked before the user can continue. Tapping a text label
 * flips its box, the "agree all" label ticks both, and the arrow icons open the service or privacy
 * page in WebViewActivity using URLs from DataStore. The enter button stores "is_agree_protocol"
 * as true, closes this screen and opens AileenSDKOtherLoginActivity, but only when both boxes are
 * checked. The back key does nothing here.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.common.lib.DataStore;
import com.common.lib.WebViewActivity;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.AileenLoginHeaderView;

/**
 * 登录、注册服务条款提醒
 */

public class AileenSDKProtocolActivity extends BaseActivity {

    /**
     * The checked state of these two boxes is the only condition the enter button tests.
     */
    CheckBox protocolOneBox;
    CheckBox protocolTwoBox;
    private View protocolAllAgreeText;
    private View protocolOneText;
    private View protocolTwoText;
    View enterButton;
    private View protocolOneArrow;
    private View protocolTwoArrow;
    private AileenLoginHeaderView headerView;

    @Override
    protected void initViews() {
        headerView = (AileenLoginHeaderView) findViewByName("login_header_view");
        protocolOneBox = (CheckBox) findViewByName("cb_protocol_one");
        protocolTwoBox = (CheckBox) findViewByName("cb_protocol_two");
        protocolOneText = findViewByName("tv_protocol_one");
        protocolTwoText = findViewByName("tv_protocol_two");
        protocolAllAgreeText = findViewByName("tv_protocol_all_agree");
        enterButton = findViewByName("tv_protocol_enter");
        protocolOneArrow = findViewByName("iv_protocol_one_arrow");
        protocolTwoArrow = findViewByName("iv_protocol_two_arrow");
    }

    @Override
    protected void getExtras() {

    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_sdk_protocol");
    }

    @Override
    protected void processLogic() {
        headerView.hideBack();
    }


    @Override
    protected void bindListeners() {
        protocolAllAgreeText.setOnClickListener(this);
        protocolOneText.setOnClickListener(this);
        protocolTwoText.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        protocolOneArrow.setOnClickListener(this);
        protocolTwoArrow.setOnClickListener(this);
        // Each box has its own change listener. These also fire when the labels or "agree all"
        // change the state in code, because setChecked notifies the listener whenever the state
        // actually changes.
        protocolOneBox.setOnCheckedChangeListener(new ProtocolCheckChangeListener(this));
        protocolTwoBox.setOnCheckedChangeListener(new ProtocolTwoCheckChangeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Left empty so the system back key cannot dismiss the terms screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(this, "tv_protocol_all_agree")) {
            // A box that is already checked stays as it is, and its listener does not fire again.
            protocolOneBox.setChecked(true);
            protocolTwoBox.setChecked(true);
        } else if (v.getId() == ResourceUtil.getViewId(this, "tv_protocol_enter")) {
            // If either box is unchecked the tap is ignored, with no message shown.
            if (protocolOneBox.isChecked() && protocolTwoBox.isChecked()) {
                // The agreement flag is saved before the screen closes and the login chooser
                // opens.
                SharedPreferenceUtil.savePreference(this, "is_agree_protocol", true);
                finish();
                AileenSDKOtherLoginActivity.start(this);
            }

        } else if (v.getId() == ResourceUtil.getViewId(this, "tv_protocol_one")) {
            // Tapping the label inverts the box, the same as a checkbox toggle.
            if (protocolOneBox.isChecked()) {
                protocolOneBox.setChecked(false);
            } else {
                protocolOneBox.setChecked(true);
            }
        } else if (v.getId() == ResourceUtil.getViewId(this, "tv_protocol_two")) {
            if (protocolTwoBox.isChecked()) {
                protocolTwoBox.setChecked(false);
            } else {
                protocolTwoBox.setChecked(true);
            }
        } else if (v.getId() == ResourceUtil.getViewId(this, "iv_protocol_one_arrow")) {
            //服务条款
            new WebViewActivity.Builder().setContext(activity)
                    .setUrl(DataStore.getInstance().getUrlData().getService())
                    .start();
        } else if (v.getId() == ResourceUtil.getViewId(this, "iv_protocol_two_arrow")) {
            //隐私协议
            new WebViewActivity.Builder().setContext(activity)
                    .setUrl(DataStore.getInstance().getUrlData().getPrivacy())
                    .start();
        }
    }
}
