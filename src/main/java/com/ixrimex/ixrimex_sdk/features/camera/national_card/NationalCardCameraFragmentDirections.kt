/*
 * Exposes the navigation action this camera screen can take, forwarding to NavGraphDirections'
 * questions dialog action with optional field arguments.
 */
package com.ixrimex.ixrimex_sdk.features.camera.national_card

import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class NationalCardCameraFragmentDirections private constructor() {
  companion object {
    fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
