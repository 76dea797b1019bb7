/*
 * Builds the Retrofit ApiService used for network calls. Every read of apiService constructs a
 * fresh OkHttpClient, Gson and Retrofit, and takes the base URL from the network preferences at
 * that moment, so a changed base URL applies from the next read on. That first read also creates
 * LocalDataModule's preferences, so the app context must already be set.
 */
package com.ixrimex.ixrimex_sdk.core.data.di

import com.ixrimex.ixrimex_sdk.core.data.network.interceptor.HeadersInterceptor
import com.ixrimex.ixrimex_sdk.core.data.network.service.ApiService
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal object NetworkModule {

    /**
     * The connect, read and write timeouts are 60 seconds each. HeadersInterceptor runs on every
     * request, and only HTTP/1.1 is offered to servers.
     */
    private val client: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HeadersInterceptor())
                .protocols(listOf(Protocol.HTTP_1_1))

            return builder.build()
        }

    private val gson: Gson
        get() = Gson()

    private val retrofit: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(
                LocalDataModule.networkPreferences.baseUrl
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()

    val apiService: ApiService
        get() = retrofit.create(ApiService::class.java)
}
