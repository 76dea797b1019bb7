/*
 * Keeps the access token, refresh token and token type in a preferences store of their own,
 * separate from the network preferences.
 */
package com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences

import android.content.Context
import com.ixrimex.ixrimex_sdk.core.base.data.shared_preferences.BaseSharedPreference

internal class AuthenticationSharedPreferences(private val context: Context) :
    BaseSharedPreference(context, PREFS_NAME) {
    /**
     * Clears only these three keys, so a logout-style reset leaves the base URL store untouched.
     */
    override fun removeAllValues() {
        super.remove(ACCESS_TOKEN)
        super.remove(REFRESH_TOKEN)
        super.remove(TOKEN_TYPE)
    }


    /**
     * Accepts null; what save does with null is left to BaseSharedPreference.
     */
    fun saveAccessToken(token: String?) = super.save(ACCESS_TOKEN, token)

    fun saveRefreshToken(token: String?) = super.save(REFRESH_TOKEN, token)

    fun saveTokenType(type: String?) = super.save(TOKEN_TYPE, type)

    companion object {
        private const val PREFS_NAME = "emz@no-authentication-preferences"
        private const val ACCESS_TOKEN = "ACCESS_TOKEN"
        private const val REFRESH_TOKEN = "REFRESH_TOKEN"
        private const val TOKEN_TYPE = "TOKEN_TYPE"
    }
}
