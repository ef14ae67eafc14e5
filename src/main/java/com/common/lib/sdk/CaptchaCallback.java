/*
 * Handles the reply to a captcha image request for the registration screen. On success it parses
 * the JSON into AileenVcodeBean, stores the gvid as captchaId, and decodes the Base64 image into
 * the identify-code ImageView. On failure it only logs and shows the shared request-failed
 * message.
 */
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
        // Nothing is updated unless the bean, its data and the image string are all present, so a
        // malformed reply leaves the old captcha and captchaId in place.
        if (vcodeBean != null && vcodeBean.getData() != null && vcodeBean.getData().getImagebase64() != null) {
            String imageBase64 = vcodeBean.getData().getImagebase64();
            activity.captchaId = vcodeBean.getData().getGvid();
            if (imageBase64.contains(",")) {
                imageBase64 = imageBase64.substring(imageBase64.indexOf(","), imageBase64.length());
            }

            // A decode failure is only printed; the ImageView keeps its old image even though
            // captchaId was already replaced.
            try {
                byte[] imageBytes = Base64.decode(imageBase64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                activity.identifyCodeImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
