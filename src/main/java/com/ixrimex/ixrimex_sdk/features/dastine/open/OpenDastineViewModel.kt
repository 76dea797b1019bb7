/*
 * The view model OpenDastineDialog binds to; it adds nothing to BaseViewModel.
 */
package com.ixrimex.ixrimex_sdk.features.dastine.open

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel

class OpenDastineViewModel : BaseViewModel()
