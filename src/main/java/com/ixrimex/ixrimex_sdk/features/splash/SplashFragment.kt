package com.ixrimex.ixrimex_sdk.features.splash

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.databinding.FragmentSplashBinding
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel

class SplashFragment : BaseFragment<FragmentSplashBinding, SplashViewModel>(
    R.layout.fragment_splash,
    FragmentSplashBinding::bind,
    SplashViewModel::class
) {
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onViewCreated() {
        val startDestinationId = mainViewModel.startDestinationId
        // Splash is popped inclusively before navigating, so Back never returns to it and the new
        // screen stays on the stack.
        findNavController().popBackStack(R.id.splashFragment, true)
        // SIGN_TEXT skips the priority lookup and always opens the video screen.
        if (startDestinationId == StartDestinationId.SIGN_TEXT) {
            navigate(R.id.videoFragment)
        } else {
            // The last screen with priority 1 wins; SHAHKAAR if there is none
            var destination: ScreenNavigation = ScreenNavigation.SHAHKAAR
            for ((screen, priority) in navigationPriorities) {
                if (priority == 1) {
                    destination = screen
                }
            }
            val destinationId: Int = navigationUtil.getDestinationId(destination)
            navigate(destinationId)
        }
    }

    override fun initObservers() {
        // Nothing
    }
}
