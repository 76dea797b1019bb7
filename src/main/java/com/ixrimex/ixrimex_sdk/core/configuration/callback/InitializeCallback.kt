/*
 * Reports that initialization succeeded, or the EFailure it ended with.
 */
package com.ixrimex.ixrimex_sdk.core.configuration.callback

import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

interface InitializeCallback {
    fun onSuccess()
    fun onFailure(failure: EFailure)
}
