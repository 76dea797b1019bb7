/*
 * Keeps the access token in process-wide memory and fetches a new one from the backend.
 * getTokenFromServer starts a coroutine on the activity's lifecycleScope with the IO dispatcher.
 * In that coroutine, getTokenFromServerBlock calls userRepository.getToken and then switches to
 * the main dispatcher to run the callbacks. The token starts as an empty string, not null, and
 * changes only on a successful fetch or a setToken call.
 */
package com.ixrimex.ixrimex_sdk.core.configuration

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorCode.E_SDK_C_GET_TOKEN_FAILURE
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription.E_SDK_D_INITIALIZE_GET_TOKEN_FAILURE
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TokenManager {
    private var token: String? = ""

    fun getToken(): String? {
        return this.token
    }

    fun setToken(token: String?) {
        this.token = token
    }

    fun getTokenFromServer(
        activity: FragmentActivity,
        username: String,
        password: String,
        clientId: String,
        clientSecret: String,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit,
    ) {
        // The coroutine belongs to lifecycleScope, so destroying the activity cancels it, and in
        // that case neither callback runs.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            getTokenFromServerBlock(
                username = username,
                password = password,
                clientId = clientId,
                clientSecret = clientSecret,
                onSuccess = onSuccess,
                onFailure = onFailure,
            )
        }
    }

    /**
     * Asks the backend for a token. A non-empty token is kept for HeadersInterceptor and
     * onSuccess runs; anything else reports 903. Both callbacks run on the main thread.
     */
    private suspend fun getTokenFromServerBlock(
        username: String,
        password: String,
        clientId: String,
        clientSecret: String,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit,
    ) {
        val result = RepositoryModule.userRepository.getToken(username, password, clientId, clientSecret)
        withContext(Dispatchers.Main) {
            // On failure, setToken is not called, so the previously held token stays in place.
            if (result is ApiResult.Success && result.data.isNotEmpty()) {
                setToken(result.data)
                onSuccess()
            } else {
                onFailure(E_SDK_C_GET_TOKEN_FAILURE, E_SDK_D_INITIALIZE_GET_TOKEN_FAILURE)
            }
        }
    }
}
