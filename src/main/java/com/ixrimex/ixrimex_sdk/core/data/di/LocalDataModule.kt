package com.ixrimex.ixrimex_sdk.core.data.di

import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.data.local.datastore.StoreUserData
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.AuthenticationSharedPreferences
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.CertificateSharedPreferences
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.NetworkSharedPreferences
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.SignPdfSharedPreferences
import com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences.UserSharedPreferences

/**
 * Each property is built on first read and reads IxrimexSDKManager.getAppContext() at that moment, so
 * first access must follow setting that context; lazy is synchronized, giving one instance per
 * property.
 */
internal object LocalDataModule {
    //  DataStore
    val storeUserData by lazy { StoreUserData(IxrimexSDKManager.getAppContext()) }

    //  SharedPreferences
    val userPreferences by lazy { UserSharedPreferences(IxrimexSDKManager.getAppContext()) }
    val certificatePreferences by lazy { CertificateSharedPreferences(IxrimexSDKManager.getAppContext()) }
    val networkPreferences by lazy { NetworkSharedPreferences(IxrimexSDKManager.getAppContext()) }
    val authenticationPreferences by lazy { AuthenticationSharedPreferences(IxrimexSDKManager.getAppContext()) }
    val signPdfPreferences by lazy { SignPdfSharedPreferences(IxrimexSDKManager.getAppContext()) }
}
