/*
 * Collapses the big window to the ball, using the big view's context: it shows the ball first,
 * then removes the big window.
 */
package com.common.lib.widget.giftbagwidget;

class BigViewClickTask implements Runnable {
    final BigViewClickListener owner;

    BigViewClickTask(BigViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        FloatWindowManager.getInstance().showSmallView(owner.view.context);
        FloatWindowManager.getInstance().removeBigView(owner.view.context);

    }
}
