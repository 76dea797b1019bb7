package com.ixrimex.ixrimex_sdk.core.base.network

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.data.network.model.ApiError
import org.json.JSONObject
import retrofit2.Response

abstract class BaseNetworkHandler {

    fun <T> checkApiResult(response: Response<T>): ApiResult<T> {

        // A successful response with a null body falls through to error parsing.
        if (response.isSuccessful) {
            response.body()?.run {
                return ApiResult.Success(this)
            }
        }
        val error = errorParser(response)
        // A missing or empty message is reported as an unknown error
        return ApiResult.Error(
            if (error.message?.isNotEmpty() == true)
                Exceptions.RemoteDataSourceException(error.code, error.message)
            else Exceptions.Unknown
        )
    }

    private fun <T> errorParser(response: Response<T>): ApiError {

        // string() consumes the error body, so it can be read only once.
        val jsonRaw = response.errorBody()?.string()
        return if (jsonRaw != null) {

            this.run {
                // JSONException is thrown if the body is not JSON or lacks "Code" or "Message";
                // safeApiCall turns it into Unknown.
                val jsonObject = JSONObject(jsonRaw)
                ApiError(jsonObject.getInt("Code"), jsonObject.getString("Message"))
            }
        } else ApiError()
    }
}
