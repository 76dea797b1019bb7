/*
 * Checks how ExceptionHelper.getError turns repository failures into a code and a message. A
 * refusal from the backend keeps the backend's own code and text. A closed backend gives code 906
 * with the SDK's connection-error string.
 */
package com.ixrimex.ixrimex_sdk.core.data

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.ExceptionHelper
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.stubs.server.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorMappingTest {
    private val session = StandInSession()

    @After
    fun close() = session.close()

    @Test
    fun aRefusalReachesTheCallerAsItsCodeAndMessage() {
        session.token()
        // No certificate is issued in this test, so the backend refuses the revoke.
        val result = runBlocking { RepositoryModule.certificateRepository.revokeCertificate("09121234567", "0012345679", 0) }

        val error = ExceptionHelper.getError((result as ApiResult.Error).exception)
        assertEquals(BackendStandIn.CODE_STATE, error.code)
        assertEquals("گواهی معتبری برای این کد ملی وجود ندارد", error.errorMessage)
    }

    @Test
    fun anUnreachableServerGivesTheNetworkError() {
        // The backend is closed before any call, and no token is fetched, so the request cannot
        // connect at all.
        session.backend.close()
        val result = runBlocking { RepositoryModule.userRepository.getRandomText() }

        val error = ExceptionHelper.getError((result as ApiResult.Error).exception)
        assertEquals(906, error.code)
        assertEquals(session.activity.getString(R.string.ixrimex_sdk_error_connection), error.errorMessage)
    }
}
