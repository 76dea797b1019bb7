package com.ixrimex.ixrimex_sdk.core.base.presentation.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.common.delegation.viewBinding
import com.ixrimex.ixrimex_sdk.core.common.extension.hideKeyboard
import com.ixrimex.ixrimex_sdk.core.domain.model.NetworkViewState
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

/**
 * Base dialog fragment that binds a layout and a view model
 *
 * @param contentLayoutId contentLayoutId = layoutId of current fragment
 * @param bindingFunction bindingFunction = BINDING.. function to inflated layout, provide the value by double colon operator
 * @param viewModelClass viewModelClass = viewModel class to be bound to current fragment
 * @property binding viewBinding to associate the layout, it provides the reference for views
 *  that part of the fragment.
 * @property viewModel viewModel class that bind to fragment
 */

abstract class BaseDialogFragment<VB : ViewBinding, ViewModel : BaseViewModel>
(
    contentLayoutId: Int,
    bindingFunction: KFunction<VB>,
    viewModelClass: KClass<ViewModel>

) : DialogFragment(contentLayoutId) {

    /**
     * The cast is unchecked: a function that does not take a single View fails only when binding
     * is first read.
     */
    @Suppress("UNCHECKED_CAST")
    protected val binding by viewBinding(bindingFunction as (View) -> VB)

    /**
     * The view model is scoped to this fragment's own store, so it is not shared with the
     * activity.
     */
    protected val viewModel by createViewModelLazy(viewModelClass, { viewModelStore })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass views and observers are set up before the error observer is added.
        onViewCreated()
        initObservers()
        viewModel.networkViewState.observe(viewLifecycleOwner, Observer { viewState ->
            if (viewState.showError) {
                showErrorMessage(viewState)
            }
        })
    }

    /**
     * Used to initialize the view
     */
    protected abstract fun onViewCreated()

    /**
     * Used to initialize the viewModel observers
     */
    protected abstract fun initObservers()

    private fun showErrorMessage(networkViewState: NetworkViewState) {
        // The server text is shown only when errorMessage is 0, and the resource text only when it
        // is non-zero and there is no server text. Any other mix, such as both being set or
        // errorMessage being null, shows nothing.
        when {
            (networkViewState.serverErrorMessage != null && networkViewState.errorMessage != null && networkViewState.errorMessage == 0) -> {
                Toast.makeText(
                    requireContext(),
                    networkViewState.serverErrorMessage,
                    Toast.LENGTH_SHORT
                ).show()
                // Clearing the text marks it consumed, so a state redelivered to a new observer
                // does not show it again.
                networkViewState.serverErrorMessage = null
            }
            (networkViewState.errorMessage != null && networkViewState.errorMessage != 0 && networkViewState.serverErrorMessage == null) -> {
                Toast.makeText(
                    requireContext(),
                    getString(networkViewState.errorMessage!!),
                    Toast.LENGTH_SHORT
                ).show()
                // Resetting to 0 marks the resource message consumed for the same reason.
                networkViewState.errorMessage = 0

            }
            else -> return
        }
    }

    override fun onPause() {
        // The keyboard is hidden and focus is cleared before super.onPause.
        hideKeyboard()
        requireView().clearFocus()
        super.onPause()
    }

    /**
     * Full width, with only the layout's own background showing (the window's is transparent).
     * Back press and outside taps cannot dismiss it, so only its own controls close it.
     */
    protected fun setUpModalWindow() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    protected fun setResultCancel() {
        // This has no effect when the dialog is hosted by any other activity.
        val activity = requireActivity()
        when (activity) {
            is IxrimexSdkActivity -> activity.setResultCancel()
        }
    }
}
