/*
 * Handles the gift-bag button. When copied is 0 it opens comment_url in a browser. Otherwise it
 * copies the gift-bag text to the clipboard, shows a toast, and starts a thread running
 * DelayedRefreshRunnable, which calls requestCommentGift.
 */
package com.common.lib.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.entity.AileenSdkBeanGiftInfo;

class GiftbagClickListener implements View.OnClickListener {

    final AileenSdkGiftbagActivity activity;

    GiftbagClickListener(AileenSdkGiftbagActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.copied == 0) {
            activity.openBrowser(activity.context, AileenSdkBeanGiftInfo.getInstance().getComment_url());
        } else {
            ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is read from giftbagText at click time rather than kept anywhere.
            ClipData data = ClipData.newPlainText("Label", activity.giftbagText.getText().toString());
            manager.setPrimaryClip(data);
            Toast.makeText(activity.activity, R.string.Copy_success, Toast.LENGTH_SHORT).show();
            new Thread(new DelayedRefreshRunnable(this)).start();
        }
    }
}
