/*
 * Wraps the outcome of a data request as either a Success holding data or an Error holding an
 * Exceptions value and optional partial data.
 */
package com.ixrimex.ixrimex_sdk.core.base.data.network

sealed class ApiResult<T> {

    /**
     * Network Success State
     *
     */
    data class Success<T>(val data: T) : ApiResult<T>()

    /**
     * Network Error State
     *
     */
    data class Error<T>(val exception: Exceptions, val data: T? = null) : ApiResult<T>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"

            is Error<*> -> "Error[exception=$exception, data=$data]"

        }
    }


}
