/*
 * Decodes standard Base64 text into raw bytes or into UTF-8 text; malformed input makes the JDK
 * decoder throw IllegalArgumentException.
 */
package com.telvirel.security.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64解码
 */
public class Base64Utils {

    public static byte[] decodeToByte(String str) {
        return Base64.getDecoder().decode(str);
    }

    /** 解码为UTF-8文本 */
    public static String decodeToString(String str) {
        return new String(decodeToByte(str), StandardCharsets.UTF_8);
    }
}
