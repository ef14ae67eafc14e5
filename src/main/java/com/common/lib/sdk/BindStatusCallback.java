/*
 * Turns a bind-status reply into the account menu's state. The reply is parsed into
 * AileenBindStatusBean. Each of five flags (platform, Google, Facebook, email, phone) sets both
 * the style of its row's text and a boolean field on AileenMenuActivity. A reply that fails to
 * parse, or has no data, changes nothing, so earlier styles and flags stay as they were.
 */
package com.common.lib.sdk;

import com.common.lib.entity.AileenBindStatusBean;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.LogUtil;

class BindStatusCallback extends CallBackUtil.CallBackStringWarp {
    final AileenMenuActivity activity;

    BindStatusCallback(AileenMenuActivity activity) {
        this.activity = activity;
    }

    public void onFailureData(int errorCode, String message) {
        LogUtil.e("请求结果", message);
        CacheCleaner.showRequestFailed(this.activity.context);
    }

    public void onResponseData(String response) {
        LogUtil.e("请求返回", response);
        AileenBindStatusBean bean = FastJson.parseObject(response, AileenBindStatusBean.class);
        if(bean != null && bean.getData() != null) {
            // Only a value of exactly 1 counts as bound; 0, 2 or any other value takes the else
            // branch.
            if(bean.getData().getPt_bind() == 1) {
                this.activity.setBoundStyle(this.activity.platformBindText);
                this.activity.platformBound = true;
            } else {
                // The platform row is the only one that gets the change-account style when
                // unbound; the other four get the go-bind style.
                this.activity.setChangeAccountStyle(this.activity.platformBindText);
                this.activity.platformBound = false;
            }

            if(bean.getData().getGg_bind() == 1) {
                this.activity.setBoundStyle(this.activity.googleBindText);
                this.activity.googleBound = true;
            } else {
                this.activity.setGoBindStyle(this.activity.googleBindText);
                this.activity.googleBound = false;
            }

            if(bean.getData().getFb_bind() == 1) {
                this.activity.setBoundStyle(this.activity.facebookBindText);
                this.activity.facebookBound = true;
            } else {
                this.activity.setGoBindStyle(this.activity.facebookBindText);
                this.activity.facebookBound = false;
            }

            if(bean.getData().getEmail_bind() == 1) {
                this.activity.setBoundStyle(this.activity.mailBindText);
                this.activity.mailBound = true;
            } else {
                this.activity.setGoBindStyle(this.activity.mailBindText);
                this.activity.mailBound = false;
            }

            if(bean.getData().getMobile_bind() == 1) {
                this.activity.setBoundStyle(this.activity.phoneBindText);
                this.activity.phoneBound = true;
            } else {
                this.activity.setGoBindStyle(this.activity.phoneBindText);
                this.activity.phoneBound = false;
            }

        }
    }
}
