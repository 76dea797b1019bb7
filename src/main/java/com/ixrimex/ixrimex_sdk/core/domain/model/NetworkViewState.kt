package com.ixrimex.ixrimex_sdk.core.domain.model

/**
 * Class to maintain the data of the view state
 */
data class NetworkViewState(
    var showProgress: Boolean,
    var showProgressMore: Boolean,
    var showSuccess: Boolean,
    var showError: Boolean,
    val showValidationError: Boolean,
    var serverErrorMessage: String?,
    var errorMessage: Int?,
    var errorCode: Int?,
    val errorIcon: Int,
    val requestTag: String?,
    val validationError: Any?,
    val data: Any?
)
