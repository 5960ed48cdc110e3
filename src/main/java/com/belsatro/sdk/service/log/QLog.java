/*
 * Formats messages with String.format before Android logging, so any % in a message is read as a
 * format code.
 */
package com.belsatro.sdk.service.log;

import android.util.Log;

public class QLog {

    public static void d(String tag, String format, Object... args){ Log.d(tag, String.format(format, args)); }

    public static void w(String tag, Throwable throwable, String format, Object... args){
        Log.w(tag, String.format(format, args), throwable);
    }
}
