/*
 * Static front for android.util.Log. Every method turns its message into text with String.valueOf,
 * so a null message is logged as "null". Each uses either the tag it is given or the fixed app
 * tag. debug, d, log and print write at debug level, info and infoTag at info level, and the error
 * overloads at error level; the Throwable overloads also log the stack trace.
 */
package com.alroza.musicvideoapp.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "MusicVideoApp";

    public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { debug(tag, msg); }
    public static void log(String msg) { debug(msg); }
    public static void log(String tag, String msg) { debug(tag, msg); }
    public static void print(String msg) { debug(msg); }
    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void infoTag(String tag, String msg) { info(tag, msg); }
    public static void error(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void error(Throwable e) { Log.e(TAG, String.valueOf(e), e); }
    public static void error(String tag, Throwable e) { Log.e(tag, String.valueOf(e), e); }
}
