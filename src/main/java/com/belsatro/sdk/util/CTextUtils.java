/*
 * Treats null text and zero-length text alike as empty.
 */
package com.belsatro.sdk.util;

public class CTextUtils {

    public static boolean isEmpty(CharSequence text){ return text == null || text.length() == 0; }
}
