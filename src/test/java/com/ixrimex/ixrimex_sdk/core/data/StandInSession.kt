package com.ixrimex.ixrimex_sdk.core.data

import androidx.fragment.app.FragmentActivity
import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.configuration.TokenManager
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.stubs.server.BackendStandIn
import org.robolectric.Robolectric
import java.io.Closeable

/**
 * The backend stand-in and an activity handed to the SDK, with the base URL saved as initialize
 * saves it. token() runs TokenManager as initialize does and returns the failure, or null.
 */
internal class StandInSession : Closeable {
    val backend = BackendStandIn.start()
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    init {
        IxrimexSDKManager.isDastineInstalled(activity)
        LocalDataModule.networkPreferences.saveBaseUrl(backend.baseUrl)
    }

    fun token(password: String = backend.settings.password): Pair<Int, String>? {
        var outcome: Pair<Int, String>? = null
        var done = false
        with(backend.settings) {
            TokenManager.getTokenFromServer(activity, username, password, clientId, clientSecret,
                onSuccess = { done = true }, onFailure = { code, message -> outcome = code to message; done = true })
        }
        HostRun.idleUntil { done }
        return outcome
    }

    override fun close() = backend.close()
}
