/*
 * Builds an OkHttp logging interceptor whose level is NONE, so it logs nothing; each read of the
 * property creates a new instance.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.interceptor

import okhttp3.logging.HttpLoggingInterceptor

internal object HttpLogInterceptor {
    val httpLoggingInterceptor: HttpLoggingInterceptor
        get() {
            val httpLogInterceptor = HttpLoggingInterceptor()
            httpLogInterceptor.level = HttpLoggingInterceptor.Level.NONE
            return httpLogInterceptor
        }
}
