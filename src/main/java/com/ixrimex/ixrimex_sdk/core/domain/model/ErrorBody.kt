/*
 * Holds an error for display as either raw server text or a string resource id, plus an icon
 * resource.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager

data class ErrorBody(
    val serverErrorMessage: String?,
    val message: Int,
    val code: Int? = null,
    val icon: Int
) {
    val errorMessage: String?
        get() {
            val finalMessage: String?
            when {
                // Only one source may be set. ("Timeout", 0) gives "Timeout", while ("Timeout",
                // someId) or (null, 0) gives null.
                serverErrorMessage != null && message == 0 -> {
                    finalMessage = serverErrorMessage
                }

                message != 0 && serverErrorMessage == null -> {
                    // The resource is resolved through the SDK's app context on every get.
                    finalMessage = IxrimexSDKManager.getAppContext().resources?.getString(message)
                }

                else -> {
                    finalMessage = null
                }
            }
            return finalMessage
        }
}
