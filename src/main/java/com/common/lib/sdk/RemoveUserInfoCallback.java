/*
 * Handles removal of a saved account from the login screen's dropdown. It drops the entry and
 * writes the list back under "selectphone", clears the popup flag, then reloads the list. The
 * account and password fields are filled from the first remaining entry, or cleared when none is
 * left.
 */
package com.common.lib.sdk;

import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.listener.RemoveUserinfoListner;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * 移除左滑动菜单中的用户信息，并更新UI
 */
class RemoveUserInfoCallback implements RemoveUserinfoListner {
    final AileenSDKLoginActivity activity;
    RemoveUserInfoCallback(final AileenSDKLoginActivity activity) {
        this.activity = activity;
    }
    /**
     * 移除左滑动菜单中的用户信息
     * @param position 移除下拉框中的位置
     * @param aileenSelectPhones 更新下拉用户信息的集合
     */
    @Override
    public void removeuserinfosuccess(int position,
                                      List<AileenSelectPhone> aileenSelectPhones) {
        // A null or empty list does nothing; position must be a valid index, or remove throws
        // IndexOutOfBoundsException.
        if (aileenSelectPhones != null && aileenSelectPhones.size() > 0) {

            aileenSelectPhones.remove(position);
            SharedPreferenceUtil.putSelectBean(
                    activity.activity, aileenSelectPhones,
                    "selectphone");
            activity.popupVisible = false;
            // The list is read back from preferences rather than reused, so the fields show what
            // was actually saved.
            List<AileenSelectPhone> list =
                    SharedPreferenceUtil.getSelectBean(activity,
                            "selectphone");
            if (list != null && list.size() > 0) {
                AileenSelectPhone aileenSelectPhone = list.get(0);
                activity.accountEdit.setText(aileenSelectPhone.getName());
                activity.passwordEdit.setText(aileenSelectPhone.getPassword());
            } else {
                activity.accountEdit.setText(null);
                activity.passwordEdit.setText(null);
            }
        }

    }
}
