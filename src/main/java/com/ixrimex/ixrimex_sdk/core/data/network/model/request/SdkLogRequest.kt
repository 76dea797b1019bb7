/*
 * Gson request body for an SDK log entry: device facts (OS, OS version, device, manufacturer), a
 * location, the method name and a free-text description, all required strings.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model.request

import com.google.gson.annotations.SerializedName

internal data class SdkLogRequest(
    @SerializedName("os")
    val os: String,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("device")
    val device: String,
    @SerializedName("manufacturer")
    val manufacturer: String,
    @SerializedName("location")
    val location: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("description")
    val description: String,
)
