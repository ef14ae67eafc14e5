package com.common.lib.popupwindow;

import com.common.lib.listener.Deleteaccountlistener;

class DeleteAccountListenerImpl implements Deleteaccountlistener {
    final PhoneItemClickListener clickListener;

    DeleteAccountListenerImpl(PhoneItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void deleteaccountsuccess() {
        // Refreshes the list before telling the removal listener which row went.
        clickListener.adapter.notifyDataSetChanged();
        // Reports the clicked row's position and the popup's accounts; removeUserInfoListener must
        // be set.
        clickListener.adapter.popup.removeUserInfoListener.removeuserinfosuccess(clickListener.position, clickListener.adapter.popup.accounts);
    }
}
