/*
 * Checks and stores, in process-wide singleton state, the configuration the host app passes at
 * startup. checkFieldsIfIsValid stores all seven values only when every one of them passes. On
 * failure the values stored earlier stay as they were. isValidateFieldsInInitializeMethod uses
 * each stored field as its default argument, so a call with no arguments tells whether a
 * successful setup has already taken place. raiseNotCalledInitializationError reports code 905
 * with its text through the given callback.
 */
package com.ixrimex.ixrimex_sdk.core.configuration

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ixrimex.ixrimex_sdk.core.common.extension.isValidNetworkUrl
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorCode.E_SDK_C_NOT_CALL_INITIALIZATION
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription.E_SDK_D_NOT_CALL_INITIALIZATION

object InitializationSDKManager {

    /**
     * Every field stays null until checkFieldsIfIsValid first succeeds.
     */
    private var appContext: Context? = null
    private var baseUrl: String? = null
    private var license: String? = null
    private var username: String? = null
    private var password: String? = null
    private var clientId: String? = null
    private var clientSecret: String? = null

    fun checkFieldsIfIsValid(
        appContext: Context?,
        baseUrl: String?,
        license: String?,
        username: String?,
        password: String?,
        clientId: String?,
        clientSecret: String?,
    ): Boolean {
        if (!isValidateFieldsInInitializeMethod(
                appContext, baseUrl, license, username, password, clientId, clientSecret,
            )
        ) {
            return false
        }

        this.appContext = appContext
        this.baseUrl = baseUrl
        this.license = license
        this.username = username
        this.password = password
        this.clientId = clientId
        this.clientSecret = clientSecret

        return true
    }

    fun isValidateFieldsInInitializeMethod(
        appContext: Context? = this.appContext,
        baseUrl: String? = this.baseUrl,
        license: String? = this.license,
        username: String? = this.username,
        password: String? = this.password,
        clientId: String? = this.clientId,
        clientSecret: String? = this.clientSecret,
    ): Boolean {
        // An Application or Service context fails this check. TokenManager.getTokenFromServer
        // likewise takes a FragmentActivity.
        if (appContext is FragmentActivity) {
            // Only baseUrl gets the isValidNetworkUrl check, which is called on the nullable
            // String. The other five strings only need to be non-null and non-empty, so a value
            // made only of spaces passes.
            if (baseUrl.isValidNetworkUrl()) {
                if (!license.isNullOrEmpty()) {
                    if (!username.isNullOrEmpty()) {
                        if (!password.isNullOrEmpty()) {
                            if (!clientId.isNullOrEmpty()) {
                                if (!clientSecret.isNullOrEmpty()) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    fun raiseNotCalledInitializationError(onFailure: (Int, String) -> Unit) {
        onFailure(
            E_SDK_C_NOT_CALL_INITIALIZATION,
            E_SDK_D_NOT_CALL_INITIALIZATION,
        )
    }
}
