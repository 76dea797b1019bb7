/*
 * A validation result with an optional string resource id, flagged as an error by default.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

data class ErrorValidation(
    val errorResId: Int? = null,
    val isError: Boolean = true
)
