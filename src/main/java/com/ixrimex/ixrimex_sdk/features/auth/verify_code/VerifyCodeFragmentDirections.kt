/*
 * Exposes the graph's global action to the questions dialog from this screen, passing an optional
 * FieldsArgs through NavGraphDirections; it cannot be instantiated.
 */
package com.ixrimex.ixrimex_sdk.features.auth.verify_code

import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class VerifyCodeFragmentDirections private constructor() {
  public companion object {
    @androidx.annotation.NonNull
    public fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
