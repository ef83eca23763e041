/*
 * Checks the round trip of the profile YYProfilePusher keeps locally: empty before any write,
 * equal to the profile after setLocalUserInfo, and a null gender read back as Gender.Unknown.
 */
package com.yy.mobile.profile

import com.yy.mobile.config.BasicConfig
import com.yymobile.core.user.Gender

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Alone in its class, which runs in a fresh JVM, so nothing is stored before it.
@RunWith(RobolectricTestRunner::class)
class LocalUserInfoTest {
    @Test
    fun writesAndReadsBackTheProfile() {
        BasicConfig.appContext = RuntimeEnvironment.getApplication()
        // With nothing stored yet, the read gives a profile whose uid is 0.
        assertEquals(0L, YYProfilePusher.getLocalUserInfo().uid)
        val profile = YYWebDbUserInfo(5, "nick", Gender.Male, "sign", "file:/avatar.png")
        YYProfilePusher.setLocalUserInfo(profile)
        assertEquals(profile, YYProfilePusher.getLocalUserInfo())
        // copy keeps every other field, so only the null-gender case changes.
        YYProfilePusher.setLocalUserInfo(profile.copy(gender = null))
        assertEquals(Gender.Unknown, YYProfilePusher.getLocalUserInfo().gender)
    }
}
