package com.ixrimex.ixrimex_sdk.core.base.data.network

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.model.ErrorBody

object ExceptionHelper {

    /**
     * Maps an error to an ErrorBody for display. Exactly one text source is set: server text
     * leaves messageResId 0, and the other branches use a string resource with message null.
     */
    fun getError(exception: Exceptions): ErrorBody {
        return if (exception is Exceptions.ResponseErrorException) {
            ErrorBody(
                message = exception.message,
                messageResId = 0,
                statusCode = exception.code,
                icon = R.drawable.ic_danger,
            )
        } else if (exception is Exceptions.IOException) {
            ErrorBody(
                message = null,
                messageResId = R.string.ixrimex_sdk_error_server,
                statusCode = null,
                icon = R.drawable.ic_danger,
            )
        } else if (exception is Exceptions.NetworkConnectionException) {
            // Keeps the connection code even though the text comes from a resource.
            ErrorBody(
                message = null,
                messageResId = R.string.ixrimex_sdk_error_connection,
                statusCode = exception.code,
                icon = R.drawable.ic_danger,
            )
        } else if (exception is Exceptions.LocalDataSourceException) {
            ErrorBody(
                message = null,
                messageResId = R.string.ixrimex_sdk_error_general,
                statusCode = null,
                icon = R.drawable.ic_danger,
            )
        } else if (exception is Exceptions.RemoteDataSourceException) {
            ErrorBody(
                message = exception.message,
                messageResId = 0,
                statusCode = exception.code,
                icon = R.drawable.ic_danger,
            )
        } else {
            // Unknown, InputDataException and ValidationException end here, and their details are
            // dropped.
            ErrorBody(
                message = null,
                messageResId = R.string.ixrimex_sdk_error_general,
                statusCode = null,
                icon = R.drawable.ic_danger,
            )
        }

    }


}
