/*
 * Gives the splash screen the same global questions-dialog action from the navigation graph, with
 * FieldsArgs optional and null by default.
 */
package com.ixrimex.ixrimex_sdk.features.splash

import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class SplashFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
