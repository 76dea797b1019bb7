/*
 * Lets the national card helper dialog open the graph-wide questions dialog, forwarding an
 * optional FieldsArgs that defaults to null to NavGraphDirections.
 */
package com.ixrimex.ixrimex_sdk.features.national_card_information.dialog

import androidx.navigation.NavDirections

import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class NationalCardHelperDialogDirections private constructor() {
  companion object {
    public fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
