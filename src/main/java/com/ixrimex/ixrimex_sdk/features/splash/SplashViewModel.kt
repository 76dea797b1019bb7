/*
 * Declares no members; everything it has comes from BaseViewModel.
 */
package com.ixrimex.ixrimex_sdk.features.splash

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel

class SplashViewModel : BaseViewModel()
