/*
 * Stores the backend base URL in its own preferences store and reads it back.
 */
package com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences

import android.content.Context
import com.ixrimex.ixrimex_sdk.core.base.data.shared_preferences.BaseSharedPreference

internal class NetworkSharedPreferences(private val context: Context) :
    BaseSharedPreference(context, PREFS_NAME) {
    /**
     * After this call, baseUrl reads as an empty string until saveBaseUrl runs again.
     */
    override fun removeAllValues() {
        super.remove(BASE_URL)
    }


    /**
     * The URL is stored as given, with no check or normalisation.
     */
    fun saveBaseUrl(url: String) = super.save(BASE_URL, url)
    /**
     * The base URL initialize saved; empty before that.
     */
    val baseUrl: String
        get() = super.getString(BASE_URL, null) ?: ""

    companion object {
        private const val PREFS_NAME = "emz@no-network-preferences"
        private const val BASE_URL = "BASE_URL"
    }
}
