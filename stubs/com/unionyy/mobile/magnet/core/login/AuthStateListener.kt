// Stand-in for the sign-in SDK's login listener.
package com.unionyy.mobile.magnet.core.login

import com.unionyy.mobile.magnet.core.repo.LoginSuccessEvent

interface AuthStateListener {
    fun onNamedLogin(info: LoginSuccessEvent)
}
