/*
 * Receives enrollment's person data and message, or an EFailure.
 */
package com.ixrimex.ixrimex_sdk.core.configuration.callback

import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure

interface EnrollCallback {
    fun onSuccess(enrollPersonData: String, message: String)
    fun onFailure(failure: EFailure)
}
