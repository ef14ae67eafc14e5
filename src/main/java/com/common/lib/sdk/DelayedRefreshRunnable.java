package com.common.lib.sdk;

class DelayedRefreshRunnable implements Runnable {

    final GiftbagClickListener outer;

    DelayedRefreshRunnable(GiftbagClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.requestCommentGift();
    }
}
