package com.ixrimex.ixrimex_sdk.core.di

import com.google.gson.Gson
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.util.IxrimexCrypto

/**
 * Objects shared by the SDK.
 */
object AppModule {
    val gson: Gson = Gson()

    /**
     * Each call builds a new IxrimexCrypto from the SDK's app context; nothing is cached here.
     */
    val ixrimexCrypto: IxrimexCrypto
        get() = IxrimexCrypto(IxrimexSDKManager.getAppContext())
}
