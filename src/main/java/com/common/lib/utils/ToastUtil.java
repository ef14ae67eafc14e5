package com.common.lib.utils;

/**
 * The same toast helper as CacheCleaner, under the name the landenia and login code use.
 */
public class ToastUtil extends CacheCleaner {
}
