// Stand-in for Google Play services' ApiException: a failed call; the message starts with its
// status code (12501 = sign-in cancelled).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}
