/*
 * Drives ProfileSyner through Magnet login events and checks what it pulls, publishes and sends to
 * the user core. Syner's puller hands out one nick per call, and its transformer wraps each nick
 * in a fixed uid-7 profile for YYProfilePusher. setUp makes io work run inline and resets the
 * login state and the sent fields, so each assertion can read results right after the call that
 * set off a sync.
 */
package com.yy.mobile.profile

import com.unionyy.mobile.magnet.southpole.Magnet
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender

import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ProfileSynerTest {

    // Each pull gives the next nick; an empty one fails the pull.
    class Syner(private val nicks: List<String>) : ProfileSyner<String, YYWebDbUserInfo>() {
        /**
         * Indexes nicks and counts pulls, which noSyncWhenLoggedOutOrAfterUnInit reads to prove
         * none happened.
         */
        var pulls = 0

        override val puller = object : ProfilePuller<String> {
            override fun pullUserInfo(): Single<String> = Single.fromCallable {
                nicks[pulls++].also { if (it.isEmpty()) throw IOException("pull failed") }
            }
        }

        override val transformer = object : ProfileTransformer<String, YYWebDbUserInfo> {
            override fun transform(userInfo: String) = YYWebDbUserInfo(7, userInfo, Gender.Male, "sign", null)
        }

        override val pusher = YYProfilePusher()
    }

    /**
     * Key 2 holds the pushed nick, decoded back to a String.
     */
    private fun sentNick() = ICoreManagerBase.getUserCore().fields[2]?.let { String(it) }

    @Before
    fun setUp() {
        BasicConfig.appContext = RuntimeEnvironment.getApplication()
        // Trampoline runs io work on the calling thread, so a sync has finished by the time login
        // or init returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Magnet and the user core are singletons shared by every test, so each test starts logged
        // out with no sent fields.
        Magnet.logout()
        ICoreManagerBase.getUserCore().fields.clear()
    }

    @Test
    fun syncsAtInitWhenLoggedInAndAgainAtEachLogin() {
        Magnet.login(7)
        val syner = Syner(listOf("first", "second"))
        // Already logged in, so init syncs at once and takes nicks[0].
        syner.init()
        assertEquals("first", sentNick())
        Magnet.login(7)
        // The second login pulls nicks[1], and a new subscriber is expected to get that latest
        // profile.
        assertEquals("second", syner.subscribeUserInfo().blockingFirst().nick)
        assertEquals("second", sentNick())
        syner.unInit()
    }

    @Test
    fun failingPullIsLoggedAndNextSyncStillPublishes() {
        val syner = Syner(listOf("", "after failure"))
        // Logged out at init, so no pull happens yet; the first login pulls the empty nick, whose
        // IOException is logged under the tag ProfileSyner.
        syner.init()
        Magnet.login(7)
        assertEquals("pull failed", ShadowLog.getLogsForTag("ProfileSyner").last().throwable.message)
        // The failure must not end syncing: this login still pulls and publishes nicks[1].
        Magnet.login(7)
        assertEquals("after failure", syner.subscribeUserInfo().blockingFirst().nick)
        syner.unInit()
    }

    @Test
    fun noSyncWhenLoggedOutOrAfterUnInit() {
        val syner = Syner(listOf("never"))
        syner.init()
        // init pulled nothing while logged out, and after unInit the login reaches no listener of
        // this syner, so pulls stays 0.
        syner.unInit()
        Magnet.login(7)
        assertEquals(0, syner.pulls)
    }
}
