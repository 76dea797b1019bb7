/*
 * Provides the navigation action that opens the global questions dialog from the user information
 * screen by delegating to the shared nav graph directions.
 */
package com.ixrimex.ixrimex_sdk.features.user_information

import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class UserInformationFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
