package com.ixrimex.ixrimex_sdk.core.base.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.common.delegation.viewBinding
import com.ixrimex.ixrimex_sdk.core.common.extension.canNavigate
import com.ixrimex.ixrimex_sdk.core.common.extension.hideKeyboard
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.domain.model.NetworkViewState
import com.ixrimex.ixrimex_sdk.core.util.NavigationUtil
import com.ixrimex.ixrimex_sdk.core.util.SnackbarUtil
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

/**
 * Base fragment that binds a layout and a view model and handles the navigation of the wizard
 *
 * @param contentLayoutId contentLayoutId = layoutId of current fragment
 * @param bindingFunction bindingFunction = BINDING.. function to inflated layout, provide the value by double colon operator
 * @param viewModelClass viewModelClass = viewModel class to be bound to current fragment
 * @property binding viewBinding to associate the layout, it provides the reference for views
 *  that part of the fragment.
 * @property viewModel viewModel class that bind to fragment
 */

abstract class BaseFragment<VB : ViewBinding, ViewModel : BaseViewModel>
    (
    contentLayoutId: Int,
    bindingFunction: KFunction<VB>,
    viewModelClass: KClass<ViewModel>
) : Fragment(contentLayoutId) {

    /**
     * The cast is unchecked: a function that does not take a single View fails only when binding
     * is first read.
     */
    @Suppress("UNCHECKED_CAST")
    val binding by viewBinding(bindingFunction as (View) -> VB)

    val viewModel: ViewModel by createViewModelLazy(viewModelClass, { viewModelStore })
    /**
     * This is resolved on first use and throws ClassCastException if the host is not
     * IxrimexSdkActivity.
     */
    protected val navigationUtil: NavigationUtil by lazy { (requireActivity() as IxrimexSdkActivity).navigationUtil }
    protected val navigationPriorities: Map<ScreenNavigation, Int> by lazy { (requireActivity() as IxrimexSdkActivity).navigationPriorities }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
        initObservers()
        // The error observer follows viewLifecycleOwner, so it stops when the view is destroyed.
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
        val message = getErrorFromApiResult(networkViewState)
        message?.let {
            SnackbarUtil.showSnackbar(binding.root, it, false)
        }
    }

    /**
     * Returns the pending message and marks it consumed, so a second call on the same state
     * returns null. The server text needs errorMessage equal to 0, and the resource text needs a
     * non-zero id with no server text.
     */
    fun getErrorFromApiResult(state: NetworkViewState): String? {
        var message: String?
        when {
            (state.serverErrorMessage != null && state.errorMessage != null && state.errorMessage == 0) -> {
                message = state.serverErrorMessage
                state.serverErrorMessage = null
            }
            (state.errorMessage != null && state.errorMessage != 0 && state.serverErrorMessage == null) -> {
                message = state.errorMessage?.let { getString(it) }
                state.errorMessage = 0
            }
            else -> {
                return null
            }
        }
        return message
    }

    override fun onPause() {
        hideKeyboard()
        requireView().clearFocus()
        super.onPause()
    }

    /**
     * Provide the animation options for all the fragments
     *
     * @return the navigation options with fade animations
     */
    private fun provideNavOptions(): NavOptions {
        // Every navigation made from these fragments uses fade animations, including pops.
        return NavOptions.Builder()
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in_pop)
            .setPopExitAnim(R.anim.fade_out_pop)
            .build()
    }

    /**
     * Navigate to the destination given by the specified directions using
     * specified navigation options.
     *
     * @param directions  directions for the destination we want to go to
     */
    fun navigate(directions: NavDirections) {
        // Navigation is skipped silently when canNavigate() is false.
        if (canNavigate()) {
            (requireActivity() as IxrimexSdkActivity).navigate(directions, provideNavOptions())
        }
    }

    /**
     * Find the destination based on specified resource id and then navigate to it using
     * specified navigation options.
     *
     * @param resId the navigation action id to navigate to.
     * @param args arguments to pass to the destination.
     */
    fun navigate(@IdRes resId: Int, args: Bundle? = null) {
        if (canNavigate()) {
            findNavController().navigate(resId, args, provideNavOptions())
        }
    }

    /**
     * Find the destination based on origin screen then navigate to it using
     * specified navigation options.
     *
     * @param screenNavigation origin screen where this happend from
     */
    fun navigate(screenNavigation: ScreenNavigation) {
        // getValue throws NoSuchElementException if the screen has no priority entry.
        val currentOrderKey = navigationPriorities.getValue(screenNavigation)
        // With no next destination the wizard ends: it goes to the user information screen when a
        // CSR is needed, and otherwise returns a success result.
        navigationUtil.getNextDestinationId(currentOrderKey)?.let {
            navigate(it)
        } ?: run {
            if (navigationUtil.isShouldGenerateCSR) {
                navigate(R.id.userInformationFragment)
            } else {
                setResultOk()
            }
        }
    }

    open fun backButtonClicked() {
        // Going through the dispatcher lets any registered back callbacks run.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    protected fun setResultOk(message: String? = null) {
        val activity = requireActivity()
        // Results reach the caller only when the host is IxrimexSdkActivity; with any other host
        // they are dropped.
        when (activity) {
            is IxrimexSdkActivity -> activity.setResultOk(message)
        }
    }

    protected fun setResultPersonData(identificationId: String, message: String) {
        val activity = requireActivity()
        when (activity) {
            is IxrimexSdkActivity -> activity.setResultPersonData(identificationId, message)
        }
    }

    protected fun setResultCancel(failure: EFailure? = null) {
        val activity = requireActivity()
        when (activity) {
            is IxrimexSdkActivity -> activity.setResultCancel(failure)
        }
    }

    protected fun getProgressWizard(screenNavigation: ScreenNavigation): Float {
        val screenAvailable = navigationUtil.lengthScreenAvailable
        val currentIndex = navigationUtil.getCurrentOrder(screenNavigation).toFloat()
        // This is float division, so order 2 of 5 screens gives 0.4. A length of zero gives
        // Infinity or NaN instead of an exception.
        return currentIndex / screenAvailable
    }
}
