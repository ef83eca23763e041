/*
 * Keeps a local profile in step with an outside source. While logged in, sync pulls the outside
 * profile on the io scheduler, maps it through the transformer, then emits the result to
 * subscribers and hands it to the pusher. init registers a login listener and syncs once, and each
 * named login syncs again. unInit removes the listener and cancels any pending pull. Because the
 * profile is held in a BehaviorSubject, a new subscriber sees the last emitted one at once.
 */
package com.yy.mobile.profile

import com.unionyy.mobile.magnet.core.login.AuthStateListener
import com.unionyy.mobile.magnet.core.repo.LoginSuccessEvent
import com.unionyy.mobile.magnet.southpole.Magnet
import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

abstract class ProfileSyner<ThirdPartyUserInfo, OurUserInfo> {

    companion object {
        @JvmStatic
        protected val TAG = "ProfileSyner"
    }

    abstract val puller: ProfilePuller<ThirdPartyUserInfo>

    abstract val transformer: ProfileTransformer<ThirdPartyUserInfo, OurUserInfo>

    abstract val pusher: ProfilePusher<OurUserInfo>

    private val publishUserInfo: BehaviorSubject<OurUserInfo> = BehaviorSubject.create()

    fun init() {
        Magnet.addStateListener(listener)
        sync()
    }

    open fun unInit() {
        Magnet.removeStateListener(listener)
        disposable?.dispose()
    }

    fun subscribeUserInfo(): Observable<OurUserInfo> {
        return publishUserInfo.hide()
    }

    private val listener = object : AuthStateListener {
        override fun onNamedLogin(info: LoginSuccessEvent) {
            sync()
        }
    }

    private var disposable: Disposable? = null

    fun sync() {
        if (!Magnet.isLogin()) {
            return
        }
        // Cancels a pull still in flight, so only the latest sync emits and pushes.
        disposable?.dispose()
        disposable = puller.pullUserInfo()
                .subscribeOn(Schedulers.io())
                .map {
                    MLog.info(TAG, "sync map is $it")
                    transformer.transform(it)
                }
                .subscribe({
                    MLog.info(TAG, "sync subscribe is $it")
                    publishUserInfo.onNext(it)
                    pusher.pushUserInfo(it)
                }, {
                    MLog.error(TAG, it)
                })
    }
}
