/*
 * Closes the gift-bag screen when its close control is tapped; no other state is touched.
 */
package com.common.lib.sdk;

import android.view.View;

class GiftbagCloseClickListener implements View.OnClickListener {

    final AileenSdkGiftbagActivity activity;

    GiftbagCloseClickListener(AileenSdkGiftbagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
