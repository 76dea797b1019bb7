/*
 * Lazily creates one Crypto and one key pair per instance, and exposes that pair's private key.
 */
package com.ixrimex.ixrimex_sdk.core.util

import android.content.Context
import java.security.KeyPair
import java.security.PrivateKey

class IxrimexCrypto(private val context: Context) {
    val crypto: Crypto by lazy {
        Crypto(context)
    }

    val keyPair: KeyPair? by lazy {
        crypto.generateKey("emz@no-pair-key")
    }

    /**
     * Returns null when generateKey gave null.
     */
    fun getPrivateKey(): PrivateKey? {
        return keyPair?.private
    }
}
