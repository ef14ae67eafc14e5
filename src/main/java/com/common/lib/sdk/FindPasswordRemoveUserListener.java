/*
 * Deletes a saved account at the given position from the find-password screen's list and writes
 * the shorter list back under selectphone. It then reloads the list and shows the first remaining
 * name in the username field, or clears the field when none are left.
 */
package com.common.lib.sdk;

import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.listener.RemoveUserinfoListner;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.List;

class FindPasswordRemoveUserListener implements RemoveUserinfoListner {

    final AileenSdkFindPasswordActivity activity;

    FindPasswordRemoveUserListener(AileenSdkFindPasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public void removeuserinfosuccess(int position, List<AileenSelectPhone> list) {
        // A null or empty list is ignored, so nothing is saved or cleared.
        if (list != null && list.size() > 0) {
            list.remove(position);
            SharedPreferenceUtil.putSelectBean(activity.context, list, "selectphone");
            List<AileenSelectPhone> newList = SharedPreferenceUtil.getSelectBean(activity, "selectphone");
            if (newList != null && newList.size() > 0) {
                AileenSelectPhone selectPhone = newList.get(0);
                activity.usernameField.setText(selectPhone.getName());
            } else {
                activity.usernameField.setText(null);
            }
        }
    }
}
