/*
 * Public login entry point that sets up Google auth when it is constructed and passes every other
 * call straight to BaseCommonApi, so all the behaviour comes from the base class.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.lib.BaseCommonApi;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FaceBookLoginListener;

public class CommonLoginApi extends BaseCommonApi {


    /**
     * Google auth is set up as soon as the object exists, using the context given here.
     */
    public CommonLoginApi(Context context){
        initGoogleAuth(context);
    }
    /**
     * Every override below only calls super, so changing behaviour here means replacing that call
     * rather than adding to it.
     */
    @Override
    public void facebookLogin(Activity activity, FaceBookLoginListener faceBookLoginListener) {
        super.facebookLogin(activity, faceBookLoginListener);
    }

    @Override
    public void fbTokenSign(AppLoginListener appLoginListener, String type, String password) {
        super.fbTokenSign(appLoginListener, type, password);
    }

    @Override
    public void googleLogin(Activity activity) {
        super.googleLogin(activity);
    }

    @Override
    public void initGoogleLogin(Context context) {
        super.initGoogleLogin(context);
    }

    @Override
    public void onFacebookResult(int requestCode, int resultCode, Intent data) {
        super.onFacebookResult(requestCode, resultCode, data);
    }


    @Override
    public void showFloatView(Context context) {
        super.showFloatView(context);
    }

}
