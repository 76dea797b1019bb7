/*
 * Reports either the certificate check's status code or an EFailure when the check fails.
 */
package com.ixrimex.ixrimex_sdk.core.configuration.callback

import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

interface CheckUserCertificateCallback {
    /**
     * status is a CheckUserCertificateStatus code.
     */
    fun onCheckCertificate(status: Int)
    fun onFailure(failure: EFailure)
}
