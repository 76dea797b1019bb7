/*
 * Gson model whose single field is read from the JSON key "data".
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

import com.google.gson.annotations.SerializedName

data class ProvinceCityJson(
    @SerializedName("data") val data: ProvinceCityDataJson
)
