/*
 * Defines the navigation actions available from the birth certificate screen: one argument-free
 * action to its camera screen, and the graph's global questions dialog action, forwarded
 * unchanged.
 */
package com.ixrimex.ixrimex_sdk.features.birth_certificate

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class BirthCertificateFragmentDirections private constructor() {
  companion object {
    fun actionBirthCertificateFragmentToBirthCertificateCameraFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_birthCertificateFragment_to_birthCertificateCameraFragment)

    fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
