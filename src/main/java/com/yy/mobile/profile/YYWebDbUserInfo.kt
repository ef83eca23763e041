/*
 * Immutable profile record whose data-class equality lets the pusher skip unchanged profiles.
 */
package com.yy.mobile.profile

import com.yymobile.core.user.Gender

data class YYWebDbUserInfo(val uid: Long,
                           val nick: String?,
                           val gender: Gender?,
                           val sign: String?,
                           val avatar: String?)
