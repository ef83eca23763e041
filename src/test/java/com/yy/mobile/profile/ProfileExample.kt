/*
 * Runs a full profile sync against the in-memory Magnet login and user core, printing what reaches
 * them. Two third-party profiles wait in a queue, and each pull takes the front one; the
 * transformer turns it into a YYWebDbUserInfo and YYProfilePusher sends it. The loop logs in once
 * per queued profile, each login setting off a sync, and waits until that uid is stored before
 * printing the user core's fields.
 */
package com.yy.mobile.profile

import com.unionyy.mobile.magnet.southpole.Magnet
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.feedback.FeedBackActivityOpenAlbumDenied
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender

import io.reactivex.Single
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileExample {

    class ThirdPartyProfile(val id: Long, val name: String, val female: Boolean, val bio: String, val picture: String?)

    @Test
    fun run() {
        BasicConfig.appContext = RuntimeEnvironment.getApplication()
        val avatarFile = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val profiles = ArrayDeque(listOf(
                ThirdPartyProfile(1001, "Alice", true, "hello", avatarFile.toURI().toString()),
                ThirdPartyProfile(1002, "Bob", false, " ", null)))
        val syner = object : ProfileSyner<ThirdPartyProfile, YYWebDbUserInfo>() {
            override val puller = object : ProfilePuller<ThirdPartyProfile> {
                override fun pullUserInfo() = Single.fromCallable { profiles.removeFirst() }
            }
            override val transformer = object : ProfileTransformer<ThirdPartyProfile, YYWebDbUserInfo> {
                override fun transform(userInfo: ThirdPartyProfile) = with(userInfo) {
                    YYWebDbUserInfo(id, name, if (female) Gender.Female else Gender.Male, bio, picture)
                }
            }
            override val pusher = YYProfilePusher()
        }
        syner.init()
        syner.subscribeUserInfo().subscribe { println("subscriber got: $it") }
        for (uid in listOf(1001L, 1002L)) {
            Magnet.login(uid)
            // The push runs on the io scheduler; it has ended once the profile is stored.
            while (YYProfilePusher.getLocalUserInfo().uid != uid) Thread.sleep(10)
            // Fields are only merged in and never cleared here, and Bob's blank bio is left out,
            // so his printout still shows Alice's sign under key 54.
            println("user core fields: " + ICoreManagerBase.getUserCore().fields.mapValues { String(it.value) })
        }
        /**
         * Bob has no picture, so only Alice's 4-byte file should appear, under 1001.
         */
        println("user core portraits: " + ICoreManagerBase.getUserCore().portraits.mapValues { "${it.value.size} bytes" })
        println("local profile: " + YYProfilePusher.getLocalUserInfo())
        syner.unInit()
        /**
         * Constructing this shows a toast, whose text ShadowToast then reads back.
         */
        FeedBackActivityOpenAlbumDenied()
        println("toast: " + ShadowToast.getTextOfLatestToast())
    }
}
