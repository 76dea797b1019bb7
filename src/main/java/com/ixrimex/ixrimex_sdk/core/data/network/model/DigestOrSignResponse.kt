/*
 * Gson model carrying one digest string, which is null when the JSON omits it.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

data class DigestOrSignResponse(
    @SerializedName("digest")
    val digest: String?
)
