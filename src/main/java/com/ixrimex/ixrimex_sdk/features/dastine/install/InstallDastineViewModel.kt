/*
 * The view model InstallDastineDialog binds to; it adds nothing to BaseViewModel.
 */
package com.ixrimex.ixrimex_sdk.features.dastine.install

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel

class InstallDastineViewModel : BaseViewModel()
