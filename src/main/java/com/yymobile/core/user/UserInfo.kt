/*
 * A user record holding only its id, zero until set.
 */
package com.yymobile.core.user

class UserInfo {
    var userId: Long = 0
}
