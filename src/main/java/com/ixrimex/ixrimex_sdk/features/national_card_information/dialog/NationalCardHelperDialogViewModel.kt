/*
 * Declares nothing; it only fills NationalCardHelperDialog's view-model type parameter.
 */
package com.ixrimex.ixrimex_sdk.features.national_card_information.dialog

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel

class NationalCardHelperDialogViewModel : BaseViewModel()
