/*
 * Shows a dialog whose background, close icon and pay button images are loaded from three URLs. A
 * tap on the pay button goes either to an external redirect URL or to the support work-order
 * screen. onCreate sets up a transparent window with no title and inflates the layout, and
 * initViews then binds the views, loads the images and registers this dialog as their click
 * listener. The context is cast to Activity to load images, open the link and start the work-order
 * screen, so it must be an Activity.
 */
package com.common.lib.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.common.lib.DataStore;
import com.common.lib.sdk.servicesystem.AileenServiceWorkorderActivity;
import com.common.lib.utils.BitmapLoader;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.UrlLauncher;

public class OfflinePaymentDialog extends Dialog implements View.OnClickListener {
  private ImageView backgroundImage, closeImage, payButton;
  private String buttonUrl, backgroundUrl, closeUrl, redirectUrl;
  private Context context;
  private String token;

  public OfflinePaymentDialog(Context context, String backgroundUrl, String buttonUrl, String closeUrl, String redirectUrl) {
    super(context);
    this.context = context;
    this.backgroundUrl = backgroundUrl;
    this.buttonUrl = buttonUrl;
    this.closeUrl = closeUrl;
    this.redirectUrl = redirectUrl;
  }

  private void initViews() {
    // The token is read when the views are built. If none is stored it is "", and the work-order
    // URL then ends in "&token=".
    token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
    closeImage = findViewById(ResourceUtil.getViewId(context, "offinepay_closeimage"));
    backgroundImage = findViewById(ResourceUtil.getViewId(context, "offinepay_background"));
    payButton = findViewById(ResourceUtil.getViewId(context, "offinepay_btn"));
    // These casts need an Activity context; any other Context type throws ClassCastException here.
    BitmapLoader.loadImage((Activity) context, closeUrl, closeImage);
    BitmapLoader.loadImage((Activity) context, backgroundUrl, backgroundImage);
    BitmapLoader.loadImage((Activity) context, buttonUrl, payButton);
    payButton.setOnClickListener(this);
    closeImage.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Taps on a view other than the two handled ones return at the final else without dismissing
    // the dialog.
    if (view.getId() == ResourceUtil.getViewId(context, "offinepay_closeimage")) {
      // the close image only dismisses the dialog
    } else if (view.getId() == ResourceUtil.getViewId(context, "offinepay_btn")) {
      Log.e("OfflinepaymentDialog", "onClick: 点击跳转 --- > ");
      if (!TextUtils.isEmpty(redirectUrl)) {
        // With a redirect URL the dialog is dismissed before the link opens, and the early return
        // skips the dismiss() at the end of the method.
        dismiss();
        UrlLauncher.open((Activity) context, redirectUrl);
        return;
      } else {
        // Example: if getSupport() returns S and the stored token is t1, the work-order screen
        // receives S + "&token=t1" as its "url" extra.
        String workorderUrl = DataStore.getInstance().getUrlData().getSupport() + "&token=" + token;
        LogUtil.e("OfflinepaymentDialog", "onClick:workorderUrl   " + DataStore.getInstance().getUrlData().getSupport());
        Intent intent = new Intent(context, AileenServiceWorkorderActivity.class);
        intent.putExtra("url", workorderUrl);
        context.startActivity(intent);
      }
    } else {
      return;
    }
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    // requestFeature must run before setContentView, or the platform throws. initViews must run
    // after setContentView because findViewById needs the inflated layout.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    setContentView(inflater.inflate(ResourceUtil.getLayoutId(context, "dialog_offinepay"), null));
    initViews();
  }
}
