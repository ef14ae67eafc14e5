package com.common.lib.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.common.lib.entity.AileenVcodeBean;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.LogUtil;

class CaptchaCallback extends CallBackUtil.CallBackStringWarp {

    final AileenSDKRegisterActivity activity;

    CaptchaCallback(AileenSDKRegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailureData(int code, String msg) {
        LogUtil.e("请求结果", msg);
        CacheCleaner.showRequestFailed(activity.activity);
    }

    @Override
    public void onResponseData(String result) {
        LogUtil.e("请求结果", result);
        AileenVcodeBean vcodeBean = FastJson.parseObject(result, AileenVcodeBean.class);
        if (vcodeBean != null && vcodeBean.getData() != null && vcodeBean.getData().getImagebase64() != null) {
            String userId = vcodeBean.getData().getImagebase64();
            activity.captchaId = vcodeBean.getData().getGvid();
            if (userId.contains(",")) {
                userId = userId.substring(userId.indexOf(","), userId.length());
            }

            try {
                byte[] temp1 = Base64.decode(userId, Base64.DEFAULT);
                Bitmap temp2 = BitmapFactory.decodeByteArray(temp1, 0, temp1.length);
                activity.identifyCodeImage.setImageBitmap(temp2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
