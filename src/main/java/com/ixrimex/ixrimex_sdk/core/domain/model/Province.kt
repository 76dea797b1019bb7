/*
 * Gson reads a province's id and name from same-named JSON keys.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

import com.google.gson.annotations.SerializedName

data class Province(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
)
