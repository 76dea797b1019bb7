package com.ixrimex.ixrimex_sdk.core.data.di

import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.data.local.datastore.StoreUserData
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.AuthenticationSharedPreferences
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.CertificateSharedPreferences
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.NetworkSharedPreferences
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.SignPdfSharedPreferences
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.UserSharedPreferences

/**
 * Each property is built on first read and reads IxrimexSDKManager.appContext at that moment, so
 * first access must follow setting that context; lazy is synchronized, giving one instance per
 * property.
 */
object LocalDataModule {
    //  DataStore
    val storeUserData by lazy { StoreUserData(IxrimexSDKManager.appContext) }

    //  SharedPreferences
    val userPreferences by lazy { UserSharedPreferences(IxrimexSDKManager.appContext) }
    val certificatePreferences by lazy { CertificateSharedPreferences(IxrimexSDKManager.appContext) }
    val networkPreferences by lazy { NetworkSharedPreferences(IxrimexSDKManager.appContext) }
    val authenticationPreferences by lazy { AuthenticationSharedPreferences(IxrimexSDKManager.appContext) }
    val signPdfPreferences by lazy { SignPdfSharedPreferences(IxrimexSDKManager.appContext) }
}
