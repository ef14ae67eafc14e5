package com.common.lib.utils;

/**
 * Short name of LogUtil: L.e / L.i / L.d are LogUtil's methods.
 */
public class L extends LogUtil {
}
