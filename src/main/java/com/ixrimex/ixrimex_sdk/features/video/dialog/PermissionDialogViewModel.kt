/*
 * Declares no members; everything it has comes from BaseViewModel.
 */
package com.ixrimex.ixrimex_sdk.features.video.dialog

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel

class PermissionDialogViewModel : BaseViewModel()
