package com.belsatro.sdk.util.text;

public class BelsatroFontUtil {

    /** The SDK ships no fonts, so there is nothing to load. */
    public static void init(){}
}
