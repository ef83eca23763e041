/*
 * Opens a named SharedPreferences file from the given Context, passing name and mode through
 * unchanged.
 */
package com.yy.mobile.pref2

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesUtils {
    fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences =
            context.getSharedPreferences(name, mode)
}
