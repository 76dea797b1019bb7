/*
 * Checks the SMS one-time-code round trip through the auth repository, against the backend that
 * StandInSession starts. A token is fetched and the phone and national code are saved first. Then
 * sendSms must succeed, a wrong code must come back as an error, and the code the backend actually
 * sent must be accepted.
 */
package com.ixrimex.ixrimex_sdk.core.data

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryImplTest {
    private val session = StandInSession()

    @After
    fun close() = session.close()

    @Test
    fun theCodeSentToThePhoneIsVerifiedAndAnotherIsRefused() = runBlocking {
        session.token()
        LocalDataModule.userPreferences.savePhoneNumber("09121234567")
        LocalDataModule.userPreferences.saveNationalCode("0012345679")
        val repository = RepositoryModule.authRepository

        assertEquals(ApiResult.Success(true), repository.sendSms("09121234567", "0012345679", true))
        val code = session.backend.sms.lastCodeTo("09121234567")!!
        // Picks a code that cannot match the sent one. If the sent code is 000000 the wrong code
        // is 111111; otherwise it is 000000.
        val wrong = repository.verifyOtpCode(if (code == "000000") "111111" else "000000")

        assertTrue((wrong as ApiResult.Error).exception is Exceptions.RemoteDataSourceException)
        // The right code is tried after the wrong one, so the test also shows that a refused
        // attempt leaves the sent code usable.
        assertEquals(ApiResult.Success(true), repository.verifyOtpCode(code))
    }
}
