// Stand-in for the Facebook SDK's FacebookException (only received by callbacks here).
package com.facebook;

/**
 * Has only a no-argument constructor, unlike the SDK's message and cause ones.
 */
public class FacebookException extends RuntimeException {
}
