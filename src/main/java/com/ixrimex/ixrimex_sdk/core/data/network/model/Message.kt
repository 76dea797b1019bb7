/*
 * Two non-null strings; with no SerializedName, Gson keys must match the property names.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

data class Message(
    val fa: String,
    val en: String
)
