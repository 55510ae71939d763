package com.quanerix.spiralphoto.utils

import android.util.Log

/**
 * Debug logging with a format string.
 */
object LogUtils {
    private const val TAG = "SpiralPhoto"

    fun d(format: String, vararg args: Any?) {
        // The format runs before Log.d, so a format that does not match its arguments throws here.
        Log.d(TAG, String.format(format, *args))
    }
}
