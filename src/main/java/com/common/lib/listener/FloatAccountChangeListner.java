/*
 * Two callbacks without arguments, one for success and one for failure.
 */
package com.common.lib.listener;

public interface FloatAccountChangeListner {
    void onsuccess();

    void onfailed();
}
