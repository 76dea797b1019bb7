/*
 * Builds navigation directions for the video screen. Two actions move by ID alone to the
 * open-dastine and permission dialogs. The questions-dialog action delegates to the graph-wide
 * global action.
 */
package com.ixrimex.ixrimex_sdk.features.video

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class VideoFragmentDirections private constructor() {
  companion object {
    fun actionVideoFragmentToOpenDastineDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_videoFragment_to_openDastineDialog)

    fun actionVideoFragmentToPermissionDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_videoFragment_to_permissionDialog)

    /**
     * The fieldsArgs value, including the default null, is forwarded unchanged to the global
     * action.
     */
    fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
        NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
  }
}
