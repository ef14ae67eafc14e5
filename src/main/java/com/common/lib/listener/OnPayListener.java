/*
 * Payment outcome: result text on success, code and message on failure.
 */
package com.common.lib.listener;

public interface OnPayListener {
    void onSuccess(String result);

    void onFailed(int code, String message);
}
