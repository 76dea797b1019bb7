/*
 * Bridges the certificate check into signing. The signing arguments are held in fields while
 * checkUserCertificate runs, and signing proceeds only when the certificate is both stored locally
 * and known to the server; every other outcome becomes a SignPDFCallback failure.
 */
package com.ixrimex.ixrimex_sdk.core.configuration

import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentActivity
import com.ixrimex.ixrimex_sdk.core.configuration.callback.CheckUserCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.SignPDFCallback
import com.ixrimex.ixrimex_sdk.core.domain.enums.CheckUserCertificateStatus
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

/**
 * Turns a certificate check result into a signing step, passing the stored signing arguments to
 * doSignPDFByIxrimex.
 */
class SignPDFCertificateCallback(
    private val activity: FragmentActivity,
    private val isFaceNecessary: Boolean,
    private val documentId: String,
    private val participantId: String,
    private val certificationLevel: Int,
    private val reason: String,
    private val location: String,
    private val registry: ActivityResultRegistry,
    private val callback: SignPDFCallback
) :
    CheckUserCertificateCallback {

    /**
     * Any other status, including a server-only certificate, fails with
     * E_SDK_C_SIGN_PDF_EMPTY_CERTIFICATE.
     */
    override fun onCheckCertificate(status: Int) {
        if (status == CheckUserCertificateStatus.CERTIFICATE_IN_SDK_IN_SERVER.code) {
            IxrimexSDKManager.doSignPDFByIxrimex(
                activity = activity,
                isFaceNecessary = isFaceNecessary,
                documentId = documentId,
                participantId = participantId,
                certificationLevel = certificationLevel,
                reason = reason,
                location = location,
                registry = registry,
                callback = callback
            )
        } else {
            callback.onFailure(
                EFailure(
                    code = ESDKErrorCode.E_SDK_C_SIGN_PDF_EMPTY_CERTIFICATE,
                    description = "\u06af\u0648\u0627\u0647\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f"
                )
            )
        }
    }

    /**
     * Guard, empty-field and API failures from the check are passed to the signer unchanged.
     */
    override fun onFailure(failure: EFailure) {
        callback.onFailure(failure)
    }
}
