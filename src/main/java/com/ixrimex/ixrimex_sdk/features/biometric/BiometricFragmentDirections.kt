/*
 * Navigation directions for the biometric screen: one argument-free action to the video screen,
 * and a pass-through to the graph-wide questions dialog.
 */
package com.ixrimex.ixrimex_sdk.features.biometric

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

public class BiometricFragmentDirections private constructor() {
  public companion object {
    public fun actionBiometricFragmentToVideoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_biometricFragment_to_videoFragment)

    /**
     * The argument is null by default and is passed to NavGraphDirections unchanged.
     */
    public fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null):
        NavDirections = NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
