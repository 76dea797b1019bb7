/*
 * A city parsed by Gson from snake_case keys, linked to its province by provinceId.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("id") val id: Int,
    @SerializedName("province_id") val provinceId: Int,
    @SerializedName("name") val name: String,
)
