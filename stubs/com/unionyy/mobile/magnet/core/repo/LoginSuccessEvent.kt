// Stand-in for the sign-in SDK's login event.
package com.unionyy.mobile.magnet.core.repo

class LoginSuccessEvent(val uid: Long)
