/*
 * Fetches a user profile as a one-shot Rx Single, off the main thread.
 */
package com.yy.mobile.profile

import android.support.annotation.WorkerThread

import io.reactivex.Single

interface ProfilePuller<UserInfo> {
    @WorkerThread
    fun pullUserInfo(): Single<UserInfo>
}
