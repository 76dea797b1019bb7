/*
 * Lists the failures a data request can end in, as plain sealed values rather than Throwables, so
 * ApiResult.Error can hold them and ExceptionHelper can map each one to display text.
 */
package com.ixrimex.ixrimex_sdk.core.base.data.network

/**
 * Class for handling errors that can occur when we get data
 */
sealed class Exceptions {
    object Unknown : Exceptions()

    class IOException(
        val message: String = "IO Exception", val cause: Throwable,
    ) : Exceptions()

    data class NetworkConnectionException(
        val code: Int,
        val message: String? = null,
    ) : Exceptions()

    data class ResponseErrorException(
        val message: String?,
        val code: Int? = null,
    ) : Exceptions()

    data class RemoteDataSourceException(
        val code: Int?,
        val message: String?,
    ) : Exceptions()

    data class LocalDataSourceException(
        val message: String = "Local Data Source Error", val cause: Throwable? = null,
    ) : Exceptions()


    /**
     * Both generic subtypes carry caller-defined error payloads; ValidationException requires a
     * non-null type.
     */
    data class InputDataException<T>(
        val errors: List<T>,
    ) : Exceptions()

    data class ValidationException<T : Any>(val errors: T) : Exceptions()
}
