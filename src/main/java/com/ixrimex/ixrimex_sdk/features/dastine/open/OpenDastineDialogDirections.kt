/*
 * Exposes the global questions-dialog navigation action in this package by delegating to
 * NavGraphDirections, passing fieldsArgs through unchanged and null when omitted.
 */
package com.ixrimex.ixrimex_sdk.features.dastine.open

import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class OpenDastineDialogDirections private constructor() {
  companion object {
    fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
