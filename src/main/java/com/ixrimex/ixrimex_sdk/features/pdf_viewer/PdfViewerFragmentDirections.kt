/*
 * Exposes the global questions-dialog action for this screen by delegating to NavGraphDirections;
 * the FieldsArgs argument defaults to null.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer

import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class PdfViewerFragmentDirections private constructor() {
  companion object {
    fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
