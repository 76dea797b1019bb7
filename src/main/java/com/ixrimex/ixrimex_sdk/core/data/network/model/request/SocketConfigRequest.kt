/*
 * Builds Gson JSON strings that describe commands for a socket peer; each factory picks a
 * SocketCommand and relies on constructor defaults for the other fields.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model.request

import com.ixrimex.ixrimex_sdk.core.data.enums.SocketCommand
import com.ixrimex.ixrimex_sdk.core.di.AppModule
import com.google.gson.annotations.SerializedName

/**
 * Fields left out keep their defaults: empty issuer and keyUsages, fixed info and src strings, and
 * null data and hash.
 */
internal data class SocketConfigRequest(
    @SerializedName("command")
    val command: String,

    @SerializedName("issuer")
    val issuer: String = "",

    @SerializedName("keyUsages")
    val keyUsages: String = "",

    @SerializedName("info")
    val info: String = "56caY387O3KoUBb",

    @SerializedName("src")
    val src: String = "dastine.apk",

    @SerializedName("data")
    val data: String? = null,

    @SerializedName("hash")
    val hash: String? = null,


    ) {
    companion object {

        fun createSelectCertificateConfig() = AppModule.gson.toJson(
            SocketConfigRequest(
                SocketCommand.SELECT_CERTIFICATE_FROM_UI.command,
            )
        )

        fun createGetSelectedCertificateConfig() = AppModule.gson.toJson(
            SocketConfigRequest(
                SocketCommand.GET_SELECTED_CERTIFICATE.command
            )
        )

        /**
         * Only this factory fills data and sets hash to SHA256; the other two send the command
         * alone.
         */
        fun createSignConfig(
            data: String
        ) = AppModule.gson.toJson(
            SocketConfigRequest(
                command = SocketCommand.SIGN.command,
                data = data,
                hash = "SHA256"
            )
        )
    }
}
