/*
 * Shows an update prompt screen driven by the current user's update fields in DataStore.
 * startGuide opens it for a result. initViews loads a remote background when one is set. The close
 * icon leaves only when the update is not forced, and the confirm button opens the update URL. The
 * back key is swallowed, so the screen cannot be left that way.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.utils.BitmapLoader;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.UpdateUtil;

public class GuideActivity extends BaseActivity {

    private ImageView background;
    private Button confirmButton;
    private ImageView closeImage;
    private String token;
    private Context context = this;
    private BaseCommonApi api = new BaseCommonApi();

    /**
     * A null activity is ignored. FLAG_ACTIVITY_CLEAR_TOP means that if a GuideActivity is already
     * in the task, the activities above it are cleared.
     */
    public static void startGuide(Activity activity){
        if (activity != null){
            Intent intent = new Intent(activity, GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent,1002);
        }
    }
    @Override
    protected void initViews() {
        background = (ImageView) findViewByName("guide_background");
        confirmButton = (Button) findViewByName("guide_btn");
        closeImage = (ImageView) findViewByName("guide_closeimage");

        /**
         * 背景动态加载
         */
        if (!TextUtils.isEmpty(DataStore.getInstance().getUserInfo().getUpdate_app_bg_img())) {
            BitmapLoader.loadImage((Activity) context, DataStore.getInstance().getUserInfo().getUpdate_app_bg_img(), background);
        }
    }

    @Override
    protected void getExtras() {
        token = (String) SharedPreferenceUtil.getPreference(context,"token","");
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_guide");
    }
    @Override
    protected void processLogic() {

    }
    @Override
    protected void bindListeners() {
        // The activity itself is the click listener, so onClick tells the two views apart by their
        // ids looked up by name.
        closeImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getViewId(context, "guide_closeimage")) {
            Log.e("GuideActivity", "onClick:  --- > " + DataStore.getInstance().getUserInfo().getUpdate_app_force() );

            // Only the exact string "0" lets the user close; any other value, including null,
            // shows the download hint and keeps the screen open.
            if ("0".equals(DataStore.getInstance().getUserInfo().getUpdate_app_force())){
                finish();
            }else {
                Toast.makeText(context, R.string.Please_download_the_latest_version, Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == ResourceUtil.getViewId(context, "guide_btn")) {
//            点击更新按钮
            UpdateUtil.openUpdateUrl((Activity) context, DataStore.getInstance().getUserInfo().getUpdate_app_url());

        }
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed by returning true; key repeats fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {


            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
