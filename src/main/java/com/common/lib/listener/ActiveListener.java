/*
 * Activation outcome; initSuccess receives the server's version-update value.
 */
package com.common.lib.listener;

public interface ActiveListener {
    void initSuccess(int code);

    void initError();
}
