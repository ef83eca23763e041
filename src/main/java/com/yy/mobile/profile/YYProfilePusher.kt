/*
 * Pushes a profile to the user core only when it differs from the last profile pushed. That last
 * profile is kept in memory and in shared preferences, so the comparison holds across restarts.
 * pushUserInfo sends nick, gender and sign as an edit request, downloads and uploads the avatar
 * only when its URL changed, then stores the new profile as the cache. Gender is stored as the
 * string "1", "0" or "2".
 */
package com.yy.mobile.profile

import android.content.Context

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender
import com.yymobile.core.user.UserInfo

import java.io.ByteArrayOutputStream
import java.net.URL

class YYProfilePusher : ProfilePusher<YYWebDbUserInfo> {

    companion object {
        private val sp =
                BasicConfig.getInstance().let {
                    SharedPreferencesUtils.getSharedPreferences(it.appContext, "WebDbProfileInfo", Context.MODE_PRIVATE)
                }

        /**
         * A read loads from preferences when the field is empty, and each non-null write is also
         * saved there.
         */
        private var cacheUserInfo: YYWebDbUserInfo? = null
            get() {
                if (field == null)
                    field = getLocalUserInfo()
                return field
            }
            private set(value) {
                field = value
                value?.let {
                    setLocalUserInfo(it)
                }
            }

        /**
         * With nothing stored this yields uid 0, null strings and Gender.Unknown, which never
         * equals a profile that passes the uid > 0 check.
         */
        fun getLocalUserInfo(): YYWebDbUserInfo {
            val uid = sp.getLong("uid", 0)
            val avatar = sp.getString("avatar", null)
            val nick = sp.getString("nick", null)
            val gender = deserializeGender(sp.getString("gender", null))
            val sign = sp.getString("sign", null)
            return YYWebDbUserInfo(uid, nick, gender, sign, avatar)
        }

        fun setLocalUserInfo(value: YYWebDbUserInfo) {
            sp.edit().let {
                it.putLong("uid", value.uid)
                it.putString("avatar", value.avatar)
                it.putString("nick", value.nick)
                it.putString("gender", serializeGender(value.gender))
                it.putString("sign", value.sign)
            }.apply()
        }

        /**
         * Null, or any gender other than Male and Female, maps to "2", which reads back as
         * Unknown.
         */
        private fun serializeGender(gender: Gender?): String = when (gender) {
            Gender.Male -> "1"
            Gender.Female -> "0"
            else -> "2"
        }

        private fun deserializeGender(gender: String?): Gender = when (gender) {
            "1" -> Gender.Male
            "0" -> Gender.Female
            else -> Gender.Unknown
        }
    }

    override fun pushUserInfo(userInfo: YYWebDbUserInfo) {

        fun uploadAvatar(uid: Long, avatar: String) {
            val img = getImage(avatar)
            if (img != null) {
                ICoreManagerBase.getUserCore().reqUploadPortrait(img, UserInfo().apply { userId = uid })
            }
        }

        // A profile without a positive uid is ignored and not cached.
        if (userInfo.uid <= 0)
            return
        val theCacheUserInfo = cacheUserInfo
        // Data-class equality compares all five fields, so pushing an identical profile again
        // sends nothing.
        if (theCacheUserInfo == userInfo)
            return
        // field keys for the edit request: 2 = nick, 5 = gender, 54 = sign
        val info = mutableMapOf<Int, ByteArray>().let {
            // A blank nick or sign is left out of the request, but gender is sent whenever it is
            // non-null.
            if (userInfo.nick != null && !userInfo.nick.isBlank())
                it.put(2, userInfo.nick.toByteArray())
            if (userInfo.gender != null)
                it.put(5, serializeGender(userInfo.gender).toByteArray())
            if (userInfo.sign != null && !userInfo.sign.isBlank())
                it.put(54, userInfo.sign.toByteArray())
            it
        }
        // The request is sent even when the map is empty, such as for a profile that has only an
        // avatar.
        ICoreManagerBase.getUserCore().requestEditUser(info)
        // The avatar is uploaded only when non-blank and different from the cached URL. If the
        // download fails, the upload is skipped but the profile is still cached below.
        if (userInfo.avatar?.isNotBlank() == true && userInfo.avatar != theCacheUserInfo?.avatar)
            uploadAvatar(userInfo.uid, userInfo.avatar)
        cacheUserInfo = userInfo
    }

    /**
     * Reads the whole URL body into memory in 8 KB chunks, with a 5 second connect timeout. Any
     * exception, including a malformed URL, returns null.
     */
    private fun getImage(path: String): ByteArray? {
        try {
            val conn = URL(path).openConnection()
            conn.connectTimeout = 5 * 1000
            val inStream = conn.inputStream
            inStream.use {
                return ByteArrayOutputStream().use { outputStream ->
                    val buffer = ByteArray(1024 * 8)
                    var len = 0
                    while (len != -1) {
                        len = inStream.read(buffer)
                        if (len != -1) {
                            outputStream.write(buffer, 0, len)
                        }
                    }
                    outputStream.toByteArray()
                }
            }
        } catch (e: Exception) {
            return null
        }
    }
}
