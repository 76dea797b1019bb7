/*
 * Models an error body parsed by Gson, whose JSON keys here are capitalized.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * This is not a Throwable, so it cannot be thrown; inside this package the bare name Exception
 * refers to this class.
 */
data class Exception(
    @SerializedName("ErrorMessage")
    val errorMessage: String?,
    @SerializedName("ErrorCode")
    val errorCode: Int?,
    @SerializedName("TechnicalMessage")
    val technicalMessage: String?,
    @SerializedName("TimeOccurred")
    val timeOccurred: String?,
    @SerializedName("Message")
    val message: String?
)
