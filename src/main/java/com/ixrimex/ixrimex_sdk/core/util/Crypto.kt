package com.ixrimex.ixrimex_sdk.core.util

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import org.bouncycastle.asn1.x500.X500NameBuilder
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder

/**
 * The SDK's key pair lives in the Android key store under an alias, so every instance sees the
 * same key; the CSR sent at enrolment is built from it.
 */
class Crypto(context: Context) {

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val CSR_SIGNATURE_ALGORITHM = "SHA256withRSA"
    }

    /**
     * Returns the key pair stored under alias, or creates an RSA signing key pair there. Null when
     * the key store fails.
     */
    fun generateKey(alias: String): KeyPair? {
        return try {
            val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
            (keyStore.getEntry(alias, null) as? KeyStore.PrivateKeyEntry)?.let {
                KeyPair(it.certificate.publicKey, it.privateKey)
            } ?: KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE)
                .apply {
                    initialize(
                        KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                            .setKeySize(2048)
                            .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256)
                            .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                            .build()
                    )
                }.generateKeyPair()
        } catch (e: Exception) {
            Logger.l(e)
            null
        }
    }

    /**
     * Base64 (no wrap) DER of a PKCS#10 request for keyPair's public key, signed with its private
     * key. The subject's common name is the Latin name followed by title, e.g. "Ali Ahmadi [Mobile
     * Sign]".
     */
    fun generateCSR(keyPair: KeyPair, userInformation: UserInformation?, title: String): String {
        val subject = X500NameBuilder(BCStyle.INSTANCE).apply {
            addRDN(BCStyle.C, "IR")
            userInformation?.let {
                addRDN(BCStyle.ST, it.state)
                addRDN(BCStyle.L, it.city)
                addRDN(BCStyle.SERIALNUMBER, it.national_code)
                addRDN(BCStyle.GIVENNAME, it.en_name)
                addRDN(BCStyle.SURNAME, it.en_family)
            }
            addRDN(
                BCStyle.CN,
                listOfNotNull(userInformation?.en_name, userInformation?.en_family, title)
                    .joinToString(" ")
            )
        }.build()
        val request = JcaPKCS10CertificationRequestBuilder(subject, keyPair.public)
            .build(JcaContentSignerBuilder(CSR_SIGNATURE_ALGORITHM).build(keyPair.private))
        return Base64.encodeToString(request.encoded, Base64.NO_WRAP)
    }
}
