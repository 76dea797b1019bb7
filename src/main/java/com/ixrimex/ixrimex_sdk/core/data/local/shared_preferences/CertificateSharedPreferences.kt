/*
 * Stores and reads one certificate string in its own shared-preferences file through the
 * BaseSharedPreference helpers; removeAllValues clears only that key.
 */
package com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences

import android.content.Context
import com.ixrimex.ixrimex_sdk.core.base.data.shared_preferences.BaseSharedPreference

internal class CertificateSharedPreferences(private val context: Context) :
    BaseSharedPreference(context, PREFS_NAME) {
    override fun removeAllValues() {
        super.remove(CERTIFICATE)
    }


    fun saveCertificate(certificate: String) = super.save(CERTIFICATE, certificate)
    /**
     * The default is null, so a certificate that was never saved comes back as null.
     */
    fun getCertificate(): String? = super.getString(CERTIFICATE, null)


    companion object {
        private const val PREFS_NAME = "emz@no-certificate-preferences"
        private const val CERTIFICATE = "CERTIFICATE"
    }
}
