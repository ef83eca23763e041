/*
 * Shows short toasts built from BasicConfig's app Context, keeping the last toast so the next call
 * can cancel it.
 */
package com.yy.mobile.ui.utils

import android.widget.Toast

import com.yy.mobile.config.BasicConfig

object SingleToastUtil {
    private var toast: Toast? = null

    // A new toast cancels the one showing, so only one is ever on screen.
    fun showToast(text: String) {
        toast?.cancel()
        toast = Toast.makeText(BasicConfig.getInstance().appContext, text, Toast.LENGTH_SHORT)
        toast?.show()
    }
}
