package com.common.lib.popupwindow;

import com.common.lib.listener.Deleteaccountlistener;
import com.common.lib.listener.RemoveUserinfoListner;

class DeleteAccountListenerImpl implements Deleteaccountlistener {
    final PhoneItemClickListener clickListener;

    DeleteAccountListenerImpl(PhoneItemClickListener phoneItemClickListener) {
        this.clickListener = phoneItemClickListener;
    }

    @Override
    public void deleteaccountsuccess() {
        AccountPopupWindow.DeletePhoneItemHandler deletePhoneItemHandler = this.clickListener.handler;
        // Refreshes the list before telling the removal listener which row went.
        deletePhoneItemHandler.notifyDataSetChanged();
        AccountPopupWindow accountPopupWindow = deletePhoneItemHandler.popup;
        RemoveUserinfoListner removeUserinfoListner = accountPopupWindow.removeUserInfoListener;
        PhoneItemClickListener phoneItemClickListener = this.clickListener;
        // Reports the clicked row's position and the popup's userId; removeUserInfoListener must
        // be set.
        removeUserinfoListner.removeuserinfosuccess(phoneItemClickListener.position, phoneItemClickListener.handler.popup.userId);
    }
}
