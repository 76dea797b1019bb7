/*
 * Lets this screen navigate to the global questions dialog by delegating to the shared graph
 * directions, with fieldsArgs defaulting to null.
 */
package com.ixrimex.ixrimex_sdk.features.camera.birth_certificate

import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class BirthCertificateCameraFragmentDirections private constructor() {
  companion object {
    fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
