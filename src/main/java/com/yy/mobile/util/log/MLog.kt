/*
 * Writes info messages, and errors with their stack traces, to Android's Log.
 */
package com.yy.mobile.util.log

import android.util.Log

object MLog {
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun error(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.toString(), throwable)
    }
}
