/*
 * Calls YYProfilePusher directly and reads the singleton user core to see which profile fields and
 * portraits it sent. Fields are stored as bytes under numeric keys, and the first test expects
 * nick under 2, gender under 5 and sign under 54. The remembered profile is shared across pusher
 * instances, so each test pushes its own uid or profile, and setUp empties the user core first.
 */
package com.yy.mobile.profile

import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

// The pusher's cache outlives a test, so each test pushes profiles of its own.
@RunWith(RobolectricTestRunner::class)
class YYProfilePusherTest {
    private val core = ICoreManagerBase.getUserCore()
    /**
     * A real three-byte file, so the uploaded portrait can be compared byte for byte.
     */
    private val avatar = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            .toURI().toString()

    private fun sent(key: Int) = core.fields[key]?.let { String(it) }

    @Before
    fun setUp() {
        BasicConfig.appContext = RuntimeEnvironment.getApplication()
        core.fields.clear()
        core.portraits.clear()
    }

    @Test
    fun pushesFieldsAndAvatarAndRemembersTheProfile() {
        val profile = YYWebDbUserInfo(1, "nick", Gender.Female, "sign", avatar)
        YYProfilePusher().pushUserInfo(profile)
        assertEquals(listOf("nick", "0", "sign"), listOf(sent(2), sent(5), sent(54)))
        // The portrait is stored under the profile's uid, 1.
        assertArrayEquals(byteArrayOf(1, 2, 3), core.portraits[1L])
        assertEquals(profile, YYProfilePusher.getLocalUserInfo())
    }

    @Test
    fun leavesOutBlankNickAndSignAndNullGender() {
        // A blank nick, a null gender and an empty sign each count as absent, so no field is sent
        // at all.
        YYProfilePusher().pushUserInfo(YYWebDbUserInfo(2, " ", null, "", null))
        assertTrue(core.fields.isEmpty())
    }

    @Test
    fun equalProfileIsNotSentAgain() {
        val profile = YYWebDbUserInfo(3, "again", Gender.Male, null, null)
        YYProfilePusher().pushUserInfo(profile)
        core.fields.clear()
        // A new pusher given an equal copy still sends nothing, so the last pushed profile is
        // remembered beyond one instance and compared by equality.
        YYProfilePusher().pushUserInfo(profile.copy())
        assertTrue(core.fields.isEmpty())
    }

    @Test
    fun uploadsOnlyAChangedReadableAvatar() {
        val pusher = YYProfilePusher()
        pusher.pushUserInfo(YYWebDbUserInfo(4, "a", null, null, avatar))
        core.portraits.clear()
        // Same avatar URI as before, so only the new nick goes out and the portrait is not
        // uploaded again.
        pusher.pushUserInfo(YYWebDbUserInfo(4, "b", null, null, avatar))
        // A changed avatar that cannot be read uploads nothing, yet nick c is still sent.
        pusher.pushUserInfo(YYWebDbUserInfo(4, "c", null, null, "file:/nonexistent/avatar.png"))
        assertEquals("c", sent(2))
        assertTrue(core.portraits.isEmpty())
    }

    @Test
    fun nonPositiveUidSendsNothing() {
        // A uid of 0 is not positive, so even a full profile with an avatar sends nothing.
        YYProfilePusher().pushUserInfo(YYWebDbUserInfo(0, "zero", Gender.Male, "sign", avatar))
        assertTrue(core.fields.isEmpty() && core.portraits.isEmpty())
    }
}
