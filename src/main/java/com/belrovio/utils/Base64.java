package com.belrovio.utils;

import java.nio.charset.Charset;

/**
 * Base64 of text: the UTF-8 bytes, standard alphabet, padded, on one line.
 */
public class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return android.util.Base64.encodeToString(text.getBytes(UTF_8), android.util.Base64.NO_WRAP);
    }
}
