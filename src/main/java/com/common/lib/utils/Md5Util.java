/*
 * Returns the MD5 digest of a byte array as lowercase hex, two characters per byte and 32 in all.
 * It returns an empty string if the MD5 algorithm is unavailable.
 */
package com.common.lib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5Hex(byte[] bytes) {
        MessageDigest messagedigest = null;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            return "";
        }
        messagedigest.update(bytes);
        byte[] digest = messagedigest.digest();
        StringBuffer digestHexStr = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int digestInt = digest[i] & 0xFF;
            // Pads single-digit bytes, so 0x0A gives "0a" rather than "a".
            if (digestInt < 0x10)
                digestHexStr.append("0");
            digestHexStr.append(Integer.toString(digestInt, 16));
        }
        return digestHexStr.toString();
    }
}
