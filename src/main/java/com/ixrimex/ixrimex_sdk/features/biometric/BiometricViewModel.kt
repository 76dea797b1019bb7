package com.ixrimex.ixrimex_sdk.features.biometric

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel

class BiometricViewModel : BaseViewModel()
