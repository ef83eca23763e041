/*
 * Converts one profile type into another on a worker thread.
 */
package com.yy.mobile.profile

import android.support.annotation.WorkerThread

interface ProfileTransformer<ThirdPartyUserInfo, OurUserInfo> {
    @WorkerThread
    fun transform(userInfo: ThirdPartyUserInfo):OurUserInfo
}
