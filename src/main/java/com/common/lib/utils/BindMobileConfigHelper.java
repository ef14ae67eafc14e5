/*
 * Sends a GET for the bind-mobile popup configuration, adding build=0 and the token to the common
 * parameters. It passes the context to BindMobileCallback, which casts it to Activity.
 */
package com.common.lib.utils;

import android.content.Context;

import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.Constant;

import java.util.Map;

public class BindMobileConfigHelper {
    public static void fetchBindMobileConfig(String token, Context context) {
        Map<String, String> paramsMap = CommonParamsBuilder.build();
        paramsMap.put("build", "0");
        paramsMap.put("token", token);
        UrlHttpUtil.get(Constant.DATA_SDK_GETBINDMOBILEPOPUPCONF, paramsMap, new BindMobileCallback(context));
    }
}
