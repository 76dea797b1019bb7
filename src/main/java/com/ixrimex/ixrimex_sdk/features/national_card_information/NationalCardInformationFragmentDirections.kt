/*
 * Builds the navigation actions that leave the national card information screen. Four of them
 * point to fixed destinations by action id and carry no arguments. The graph-wide questions dialog
 * action is delegated to NavGraphDirections, so its optional FieldsArgs is passed along.
 */
package com.ixrimex.ixrimex_sdk.features.national_card_information

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

/**
 * The private constructor leaves the companion functions as the only entry point. Each call
 * returns a new NavDirections for NavController.navigate.
 */
class NationalCardInformationFragmentDirections private constructor() {
  companion object {
    public fun actionNationalCardInformationFragmentToSignaturePadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nationalCardInformationFragment_to_signaturePadFragment)

    public fun actionNationalCardInformationFragmentToUserInformationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nationalCardInformationFragment_to_userInformationFragment)

    public fun actionNationalCardInformationFragmentToVideoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nationalCardInformationFragment_to_videoFragment)

    public fun actionNationalCardInformationFragmentToNationalCardHelperDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nationalCardInformationFragment_to_nationalCardHelperDialog)

    /**
     * Calling this with no argument sends a null FieldsArgs.
     */
    public fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
