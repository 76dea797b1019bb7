/*
 * Holds an optional numeric error code and message, both null by default.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

data class ApiError(
    val code: Int? = null,
    val message: String? = null
)
