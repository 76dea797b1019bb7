package com.ixrimex.ixrimex_sdk.core.socket.certificate

import android.util.Base64
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.configuration.callback.GetCertificateCallback
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * Checks the certificate the signer app returned: it must decode as an X.509 certificate and be
 * inside its validity dates. The answer goes through the callback, the signer app being installed.
 */
object CertificateValidatorsUseCase {

    fun onCertificateReceived(callback: GetCertificateCallback, certificate: String) {
        val isValid = try {
            val x509 = CertificateFactory.getInstance("X.509")
                .generateCertificate(Base64.decode(certificate, Base64.DEFAULT).inputStream())
            (x509 as X509Certificate).checkValidity()
            true
        } catch (e: Exception) {
            false
        }
        if (isValid) {
            callback.onGetCertificate(certificate, null, isDastineInstalled = true)
        } else {
            callback.onGetCertificate(
                null,
                IxrimexSDKManager.getAppContext().getString(R.string.ixrimex_sdk_error_get_certificate),
                isDastineInstalled = true
            )
        }
    }
}
