package com.meituan.android.common.performance.utils;

import android.util.Log;

/**
 * Wrappers over android.util.Log that write only after enable(true). The flag is static and starts
 * false, so every i, e and d call is a no-op until it is turned on.
 */
public class LogUtil {
    private static boolean sEnable = false;
    public static void enable(boolean enable){
        sEnable = enable;
    }
    public static void i(String tag,String msg){
        if(sEnable) {
            Log.i(tag, msg);
        }
    }
    public static void i(String tag,String msg,Throwable tr){
        if(sEnable) {
            Log.i(tag, msg, tr);
        }
    }
    public static void e(String tag,String msg){
        if(sEnable) {
            Log.e(tag, msg);
        }
    }
    public static void e(String tag,String msg,Throwable tr){
        if(sEnable) {
            Log.e(tag, msg, tr);
        }
    }
    public static void d(String tag,String msg){
        if(sEnable) {
            Log.d(tag, msg);
        }
    }
    public static void d(String tag,String msg,Throwable tr){
        if(sEnable) {
            Log.d(tag, msg, tr);
        }
    }
}
