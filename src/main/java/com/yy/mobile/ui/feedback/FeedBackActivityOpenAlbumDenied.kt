package com.yy.mobile.ui.feedback

import com.yy.mobile.ui.utils.SingleToastUtil

// Shown when opening the album fails for lack of storage permission.
internal object FeedBackActivityOpenAlbumDenied : (() -> Unit) {
    /**
     * Being a function value, this object can be passed as a no-argument callback.
     */
    override fun invoke() {
        // The message points the user to the settings page.
        SingleToastUtil.showToast("需要手机存储权限，请去设置页设置")
    }
}
