/*
 * Turns an Exceptions value into an ErrorBody the UI can show, choosing the text source and the
 * code by subtype. Every branch uses the same danger icon.
 */
package com.ixrimex.ixrimex_sdk.core.base.data.network

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.model.ErrorBody

object ExceptionHelper {

    /**
     * Maps an error to an ErrorBody for display. Exactly one text source is set: server text
     * leaves message 0 (a response error without text takes the general one), and the other
     * branches use a string resource with serverErrorMessage null.
     */
    fun getError(exception: Exceptions): ErrorBody {
        // Subtypes are tested in order with is-checks; Unknown, InputDataException and
        // ValidationException match none and fall through to the general message in the final
        // else.
        return if (exception is Exceptions.ResponseErrorException) {
            ErrorBody(
                serverErrorMessage = exception.message,
                message = if (exception.message == null) R.string.ixrimex_sdk_error_general else 0,
                code = exception.code,
                icon = R.drawable.ic_danger,
            )
        } else if (exception is Exceptions.IOException) {
            // IOException carries a cause, but only the fixed server-error string is shown, with
            // no code.
            ErrorBody(
                serverErrorMessage = null,
                message = R.string.ixrimex_sdk_error_server,
                code = null,
                icon = R.drawable.ic_danger,
            )
        } else if (exception is Exceptions.NetworkConnectionException) {
            // The connection code is kept, but the exception's own message is dropped in favour of
            // the connection string.
            ErrorBody(
                serverErrorMessage = null,
                message = R.string.ixrimex_sdk_error_connection,
                code = exception.code,
                icon = R.drawable.ic_danger,
            )
        } else if (exception is Exceptions.LocalDataSourceException) {
            ErrorBody(
                serverErrorMessage = null,
                message = R.string.ixrimex_sdk_error_general,
                code = null,
                icon = R.drawable.ic_danger,
            )
        } else if (exception is Exceptions.RemoteDataSourceException) {
            // Server text passes through with message 0 even when that text is null, so both text
            // fields can be empty here.
            ErrorBody(
                serverErrorMessage = exception.message,
                message = 0,
                code = exception.code,
                icon = R.drawable.ic_danger,
            )
        } else {
            ErrorBody(
                serverErrorMessage = null,
                message = R.string.ixrimex_sdk_error_general,
                code = null,
                icon = R.drawable.ic_danger,
            )
        }

    }


}
