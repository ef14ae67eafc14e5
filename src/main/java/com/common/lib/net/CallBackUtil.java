/*
 * The reply receiver that UrlHttpUtil calls. For each request exactly one of the two methods runs,
 * once.
 */
package com.common.lib.net;

/**
 * Receives the reply of a UrlHttpUtil request on the main thread: the body text of an HTTP 200
 * reply, or the HTTP status (or -1 when no reply came) and a message.
 */
public abstract class CallBackUtil {
    public abstract void onFailureData(int code, String errorMessage);

    public abstract void onResponseData(String response);

    /**
     * Adds nothing to CallBackUtil; RetryingActivateCallback extends it.
     */
    public static abstract class CallBackStringWarp extends CallBackUtil {
    }
}
