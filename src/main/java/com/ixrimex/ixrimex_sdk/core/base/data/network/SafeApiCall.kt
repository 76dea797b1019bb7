package com.ixrimex.ixrimex_sdk.core.base.data.network

import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorCode
import com.ixrimex.ixrimex_sdk.core.util.Logger
import kotlinx.coroutines.CancellationException

/**
 * Runs one repository call. A failure to reach the server (java.io.IOException: no network,
 * refused connection, timeout) becomes NetworkConnectionException with code 906; any other
 * throwable, such as an unreadable body, becomes Unknown. message is a label for the log.
 */
suspend fun <T> safeApiCall(apiCall: suspend () -> ApiResult<T>, message: String): ApiResult<T> {
    return try {
        apiCall()
    } catch (e: CancellationException) {
        throw e
    } catch (e: java.io.IOException) {
        Logger.l("$message: $e")
        ApiResult.Error(Exceptions.NetworkConnectionException(ESDKErrorCode.E_SDK_C_NETWORK_CONNECTION, e.message))
    } catch (e: Exception) {
        Logger.l("$message: $e")
        ApiResult.Error(Exceptions.Unknown)
    }
}
