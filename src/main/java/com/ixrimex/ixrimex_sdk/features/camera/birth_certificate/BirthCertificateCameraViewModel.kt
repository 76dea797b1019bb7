package com.ixrimex.ixrimex_sdk.features.camera.birth_certificate

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel

class BirthCertificateCameraViewModel : BaseViewModel()
