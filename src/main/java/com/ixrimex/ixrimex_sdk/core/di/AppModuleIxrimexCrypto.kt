package com.ixrimex.ixrimex_sdk.core.di

import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.util.IxrimexCrypto

/**
 * Each call builds a new IxrimexCrypto from the SDK's app context; nothing is cached here.
 */
internal val AppModuleIxrimexCrypto: () -> IxrimexCrypto = { IxrimexCrypto(IxrimexSDKManager.getAppContext()) }
