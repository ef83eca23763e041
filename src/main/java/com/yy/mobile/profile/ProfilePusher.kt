/*
 * Sends a converted user profile onward, called on a worker thread.
 */
package com.yy.mobile.profile

import android.support.annotation.WorkerThread

interface ProfilePusher<UserInfo> {
    @WorkerThread
    fun pushUserInfo(userInfo: UserInfo)
}
