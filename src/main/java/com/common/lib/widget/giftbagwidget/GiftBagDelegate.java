/*
 * The callback type that GiftBagManager.notifyDelegate calls through execute.
 */
package com.common.lib.widget.giftbagwidget;

public class GiftBagDelegate {

    public void execute() {
        throw null;
    }
}
