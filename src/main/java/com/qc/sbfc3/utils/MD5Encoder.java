/*
 * Hashes the string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.qc.sbfc3.utils;

import java.security.MessageDigest;

public class MD5Encoder {

    /** 字符串的 MD5（32 位小写十六进制） */
    public static String encode(String string) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xff stops negative bytes from sign-extending, so each byte prints as
            // two digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
