/*
 * Shares the app Context; reading it before it is set throws.
 */
package com.yy.mobile.config

import android.content.Context

object BasicConfig {
    /**
     * Set once by the app when it starts.
     */
    lateinit var appContext: Context

    fun getInstance() = this
}
