package com.ixrimex.ixrimex_sdk.features.camera.national_card

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel

class NationalCardCameraViewModel : BaseViewModel()
