/*
 * Gives a typed entry point for navigating to the questions dialog, passing the optional
 * fieldsArgs on to the graph-wide action.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer.sheet

import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

/**
 * Cannot be instantiated; callers use only the companion function.
 */
class QuestionsDialogDirections private constructor() {
  companion object {
    fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
