/*
 * Lazily created singleton built with double-checked locking on a volatile field. notifyDelegate
 * calls the delegate's execute only when a delegate is present; with none set, the call does
 * nothing.
 */
package com.common.lib.widget.giftbagwidget;

public class GiftBagManager {

    private boolean ready = false;

    private GiftBagDelegate delegate;

    private static volatile GiftBagManager instance;

    private GiftBagManager() {

    }

    public static GiftBagManager getInstance() {
        if (instance == null) {
            synchronized (GiftBagManager.class) {
                if (instance == null) {
                    instance = new GiftBagManager();
                }
            }
        }

        return instance;
    }

    public void notifyDelegate() {
        if (delegate != null) {
            delegate.execute();
            throw null;
        }
    }
}
