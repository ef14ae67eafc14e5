/*
 * Closes the selection popup, clears popupShowing, and puts the tapped saved account's name into
 * the find-password username field.
 */
package com.common.lib.sdk;

import android.view.View;
import android.widget.AdapterView;

import com.common.lib.entity.AileenSelectPhone;

class FindPasswordItemClickListener implements AdapterView.OnItemClickListener {

    final AileenSdkFindPasswordActivity activity;

    FindPasswordItemClickListener(AileenSdkFindPasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.phoneSelectPopup.dismiss();
        activity.popupShowing = false;
        // position must index phoneList in the same order the adapter shows it.
        String sel = activity.phoneList.get(position).getName();
        activity.usernameField.setText(sel);
    }
}
