/*
 * Exposes only the graph-wide questions-dialog action from the permission dialog, delegating to
 * NavGraphDirections with fields arguments that default to null.
 */
package com.ixrimex.ixrimex_sdk.features.video.dialog

import androidx.navigation.NavDirections

import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

public class PermissionDialogDirections private constructor() {
  public companion object {
    public fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
