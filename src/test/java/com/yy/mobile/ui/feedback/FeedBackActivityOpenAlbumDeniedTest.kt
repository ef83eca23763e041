/*
 * Checks that constructing FeedBackActivityOpenAlbumDenied shows a toast with the expected
 * message, read back through Robolectric's ShadowToast. BasicConfig's lateinit Context is set
 * first so code that reads it does not throw.
 */
package com.yy.mobile.ui.feedback

import com.yy.mobile.config.BasicConfig

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedBackActivityOpenAlbumDeniedTest {
    @Test
    fun showsTheStoragePermissionToast() {
        BasicConfig.appContext = RuntimeEnvironment.getApplication()
        FeedBackActivityOpenAlbumDenied()
        assertEquals("需要手机存储权限，请去设置页设置", ShadowToast.getTextOfLatestToast())
    }
}
