/*
 * Applies a tapped dropdown row. The row's position indexes activity.areaCodes, the same list the
 * popup shows. That row's code number fills the area-code field, and the popup then closes.
 */
package com.common.lib.sdk;

import android.view.View;
import android.widget.AdapterView;

import com.common.lib.entity.AreaCode;

class AreaCodeItemClickListener implements AdapterView.OnItemClickListener {
    final BindPhoneActivity activity;

    AreaCodeItemClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaCode.DataBean.ListBean item = this.activity.areaCodes.get(position);
        this.activity.areaCodeText.setText(item.getCode_number());
        this.activity.areaCodePopup.dismiss();
    }
}
