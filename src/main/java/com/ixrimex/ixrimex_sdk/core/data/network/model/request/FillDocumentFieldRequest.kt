package com.ixrimex.ixrimex_sdk.core.data.network.model.request

import com.google.gson.annotations.SerializedName

/**
 * One answered question of a document: the workflow field id and the value given for it.
 */
data class FillDocumentFieldRequest(
    @SerializedName("id")
    val id: String?,
    @SerializedName("labelName")
    val labelName: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("isRequired")
    val isRequired: Boolean?,
)
