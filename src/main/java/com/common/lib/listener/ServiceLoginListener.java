/*
 * Success and error callbacks, neither carrying any data.
 */
package com.common.lib.listener;

public interface ServiceLoginListener {
    void serviceloginsucces();

    void serviceloginerror();
}
