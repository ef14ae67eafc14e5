/*
 * Enables the protocol screen's enter button only while both agreement boxes are checked. It reads
 * both boxes on every change, so it gives the same result whichever box fired it.
 */
package com.common.lib.sdk;

import android.widget.CompoundButton;

class ProtocolTwoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AileenSDKProtocolActivity activity;

    ProtocolTwoCheckChangeListener(AileenSDKProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.protocolOneBox.isChecked() && activity.protocolTwoBox.isChecked()) {
            activity.enterButton.setEnabled(true);
        } else {
            activity.enterButton.setEnabled(false);
        }
    }
}
