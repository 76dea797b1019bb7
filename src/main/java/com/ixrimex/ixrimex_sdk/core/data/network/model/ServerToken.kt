/*
 * Maps a JSON token response onto nullable properties through Gson's SerializedName keys, so any
 * missing key leaves its property null.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

data class ServerToken(
    @SerializedName("access_token")
    val accessToken: String?,

    @SerializedName("expires_in")
    val expiresIn: Long?,

    @SerializedName("token_type")
    val tokenType: String?,

    @SerializedName("refresh_token")
    val refreshToken: String?,

    @SerializedName("scope")
    val scope: String?
)
