/*
 * Calls requestCommentGift on the gift-bag activity; GiftbagClickListener runs this on a new
 * Thread after copying the gift text.
 */
package com.common.lib.sdk;

class DelayedRefreshRunnable implements Runnable {

    final GiftbagClickListener clickListener;

    DelayedRefreshRunnable(GiftbagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.requestCommentGift();
    }
}
