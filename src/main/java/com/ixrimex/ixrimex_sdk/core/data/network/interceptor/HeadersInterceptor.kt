package com.ixrimex.ixrimex_sdk.core.data.network.interceptor

import com.ixrimex.ixrimex_sdk.core.configuration.TokenManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the token initialize obtained ("<type> <token>") as the Authorization header of every
 * request except the token request itself.
 */
class HeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url.encodedPath.endsWith(TOKEN_PATH)) return chain.proceed(request)
        return chain.proceed(
            request.newBuilder()
                .header("Authorization", TokenManager.getToken().orEmpty())
                .build()
        )
    }

    companion object {
        private const val TOKEN_PATH = "Identity/connect/token"
    }
}
