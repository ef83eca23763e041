// Stand-in for the app core and the profile server behind its user core: keeps the profile in memory.
package com.yymobile.core

import com.yymobile.core.user.UserInfo

object ICoreManagerBase {
    private val userCore = UserCore()

    fun getUserCore() = userCore
}

class UserCore {
    /** The stored profile: field key to bytes. */
    val fields = mutableMapOf<Int, ByteArray>()

    /** Each uploaded portrait by userId. */
    val portraits = mutableMapOf<Long, ByteArray>()

    fun requestEditUser(info: Map<Int, ByteArray>) {
        fields.putAll(info)
    }

    fun reqUploadPortrait(img: ByteArray, userInfo: UserInfo) {
        portraits[userInfo.userId] = img
    }
}
