package com.common.lib.utils;

/**
 * The name the guest login screen uses for ImageSaveUtil.
 */
public class ScreenshotUtil extends ImageSaveUtil {
}
