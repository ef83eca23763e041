// Stand-in for the sign-in SDK's entry point, not the SDK: keeps the login state in memory.
package com.unionyy.mobile.magnet.southpole

import com.unionyy.mobile.magnet.core.login.AuthStateListener
import com.unionyy.mobile.magnet.core.repo.LoginSuccessEvent

import java.util.concurrent.CopyOnWriteArrayList

object Magnet {
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    private var loggedIn = false

    fun addStateListener(listener: AuthStateListener) {
        listeners.add(listener)
    }

    fun removeStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    fun isLogin() = loggedIn

    fun login(uid: Long) {
        loggedIn = true
        listeners.forEach { it.onNamedLogin(LoginSuccessEvent(uid)) }
    }

    fun logout() {
        loggedIn = false
    }
}
