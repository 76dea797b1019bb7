package com.ixrimex.ixrimex_sdk.core.di

import com.google.gson.Gson
import com.ixrimex.ixrimex_sdk.core.util.IxrimexCrypto

/**
 * Objects shared by the SDK.
 */
object AppModule {
    val gson: Gson = Gson()

    /**
     * Built by AppModuleIxrimexCrypto on each read, from the SDK's app context.
     */
    val ixrimexCrypto: IxrimexCrypto
        get() = AppModuleIxrimexCrypto()
}
