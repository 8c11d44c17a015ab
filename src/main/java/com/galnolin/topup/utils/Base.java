package com.galnolin.topup.utils;

/**
 * Joins the two address parts that the native library hands out.
 */
public final class Base {

    public static String decode(String scheme, String host) {
        // decode("a", "b") returns "a:b". Nothing is added besides the colon.
        return scheme + ":" + host;
    }
}
