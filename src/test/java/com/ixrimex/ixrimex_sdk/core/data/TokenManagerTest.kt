/*
 * Checks the token flow that StandInSession.token runs. Good credentials give no failure, and
 * TokenManager then holds the backend's only issued token with a Bearer prefix. A later repository
 * call must carry that token in its Authorization header. A wrong password ends in code 903 with
 * the initialize token-failure description.
 */
package com.ixrimex.ixrimex_sdk.core.data

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription
import com.ixrimex.ixrimex_sdk.core.configuration.TokenManager
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenManagerTest {
    private val session = StandInSession()

    @After
    fun close() = session.close()

    @Test
    fun goodCredentialsGiveATokenThatLaterCallsCarry() {
        assertNull(session.token())
        // The backend must have issued exactly one token; single fails the test otherwise.
        val token = "Bearer " + session.backend.issuedTokens.single()
        assertEquals(token, TokenManager.getToken())

        val result = runBlocking { RepositoryModule.userRepository.checkUserCertificate("09121234567", "0012345679") }

        assertEquals(ApiResult.Success(false), result)
        // The last request the backend received is the certificate check, and the first is the
        // token request.
        val request = session.backend.receivedRequests.last()
        assertEquals("API/V1/Identification/Identifications/CheckUserCertificate", request.path)
        assertEquals(token, request.authorization)
        // the token request itself carries no token
        assertNull(session.backend.receivedRequests.first().authorization)
    }

    @Test
    fun aWrongPasswordEndsIn903() {
        assertEquals(903 to ESDKErrorDescription.E_SDK_D_INITIALIZE_GET_TOKEN_FAILURE, session.token(password = "wrong"))
    }
}
