/*
 * Forwards debug and error messages to Android's Log; e passes a null throwable unless given one.
 */
package tv.acfun.core.player.mask.util

import android.util.Log

/**
 * Log output of the danmaku mask.
 */
object LogUtils {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, t: Throwable? = null) {
        Log.e(tag, message, t)
    }
}
