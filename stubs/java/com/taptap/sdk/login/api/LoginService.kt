// Stand-in for the TapTap sign-in module, which is not rebuilt here: it hands out the account a caller gives it.
package com.taptap.sdk.login.api

class AccessToken(val kid: String, val macKey: String)

class TapTapAccount(val sdkToken: AccessToken?)

interface LoginService {
    fun getCurrentTapAccount(): TapTapAccount?
}
