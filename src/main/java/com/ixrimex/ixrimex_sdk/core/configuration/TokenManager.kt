package com.ixrimex.ixrimex_sdk.core.configuration

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TokenManager {
    /**
     * Starts as an empty string, so getToken returns "" before any set. It returns null only after
     * setToken(null).
     */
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
        // The request runs on Dispatchers.IO inside the activity's lifecycleScope. It is cancelled
        // when that activity is destroyed.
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
}
