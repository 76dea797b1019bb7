/*
 * Turns the progress and outcome of API calls into one observable NetworkViewState for the UI. A
 * subclass calls networkLoading or networkMoreLoading before a request, then passes the ApiResult
 * to observeNetworkState. That result is mapped to a success, validation-error or general-error
 * state and posted on the main dispatcher. Each state is built from defaults, so no flag from an
 * earlier state carries over. The requestTag is copied into each state so observers can match it
 * to its request.
 */
package com.ixrimex.ixrimex_sdk.core.base.presentation.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.ExceptionHelper
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.domain.model.NetworkViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseViewModel : ViewModel() {
    /**
     * Written only through emitNetworkViewState and exposed read-only as networkViewState.
     */
    private val _networkViewState = MutableLiveData<NetworkViewState>()
    val networkViewState: LiveData<NetworkViewState> = _networkViewState

    /**
     * Any flag not passed stays false, and errorIcon defaults to the danger drawable. Arguments go
     * to the NetworkViewState constructor by position, which takes errorCode before errorIcon, so
     * their order must follow that constructor.
     */
    private fun getNetworkViewState(
        showProgress: Boolean = false,
        showProgressMore: Boolean = false,
        showSuccess: Boolean = false,
        showError: Boolean = false,
        showValidationError: Boolean = false,
        serverErrorMessage: String? = null,
        errorMessage: Int? = 0,
        errorIcon: Int = R.drawable.ic_danger,
        errorCode: Int? = null,
        requestTag: String? = null,
        validationError: Any? = null,
        data: Any? = null,
    ) = NetworkViewState(
        showProgress,
        showProgressMore,
        showSuccess,
        showError,
        showValidationError,
        serverErrorMessage,
        errorMessage,
        errorCode,
        errorIcon,
        requestTag,
        validationError,
        data
    )

    // LiveData.value may only be set on the main thread
    private suspend fun emitNetworkViewState(networkViewState: NetworkViewState) = withContext(Dispatchers.Main) {
        _networkViewState.value = networkViewState
    }

    protected suspend fun networkLoading(requestTag: String? = null) {
        val networkViewState = getNetworkViewState(showProgress = true, requestTag = requestTag)
        emitNetworkViewState(networkViewState)
    }

    protected suspend fun networkMoreLoading(requestTag: String? = null) {
        val networkViewState = getNetworkViewState(showProgressMore = true, requestTag = requestTag)
        emitNetworkViewState(networkViewState)
    }

    /**
     * Open so a subclass can wrap the mapping, for example to act on a result before or after it
     * is emitted.
     */
    protected open suspend fun <T> observeNetworkState(result: ApiResult<T>, requestTag: String? = null) {
        val networkViewState = getNetworkStateResult(result, requestTag)
        emitNetworkViewState(networkViewState)
    }

    private suspend fun <T> getNetworkStateResult(
        result: ApiResult<T>, requestTag: String? = null
    ) = when (result) {
        is ApiResult.Success -> {
            getNetworkViewState(
                showSuccess = true,
                requestTag = requestTag,
                data = castData(result, requestTag)
            )
        }
        is ApiResult.Error -> {
            val exception = result.exception
            // A validation exception keeps its raw errors object and bypasses ExceptionHelper, so
            // showError stays false and only showValidationError is set.
            if (exception is Exceptions.ValidationException<*>) getNetworkViewState(
                showValidationError = true,
                validationError = exception.errors,
                requestTag = requestTag
            )
            else {
                // Every other exception is resolved by ExceptionHelper into the server message,
                // message resource, icon and code shown to the user.
                val exceptionModel = ExceptionHelper.getError(exception)
                getNetworkViewState(
                    showError = true, serverErrorMessage = exceptionModel.serverErrorMessage,
                    errorMessage = exceptionModel.message,
                    errorIcon = exceptionModel.icon,
                    errorCode = exceptionModel.code,
                    requestTag = requestTag
                )
            }
        }
    }

    /**
     * Called only from the Success branch, so the cast holds there. Subclasses may override it to
     * reshape data per requestTag.
     */
    protected open suspend fun <T> castData(result: ApiResult<T>, requestTag: String? = null): Any? {
        return (result as ApiResult.Success).data
    }
}
