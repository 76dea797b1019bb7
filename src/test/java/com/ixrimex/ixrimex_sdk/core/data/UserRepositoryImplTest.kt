/*
 * Follows enrolment through the user repository. getIdentificationId opens the identification and
 * saves its id. A random text is fetched and sent with a face video, and a signature image is
 * uploaded. A second getIdentificationId then reports the steps that were done. In both tests the
 * serial number is saved before any upload. The second test shows a random text is good for one
 * video only: using it again is refused with the server's message.
 */
package com.ixrimex.ixrimex_sdk.core.data

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.common.extension.encodeBase64
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {
    private val session = StandInSession()
    private val repository = RepositoryModule.userRepository
    /**
     * Base64 of a small JSON device description, passed on every identification call.
     */
    private val device = """{"system_name":"Android"}""".encodeBase64()

    @After
    fun close() = session.close()

    @Test
    fun enrolmentStepsAreRecordedAndReportedBack() = runBlocking {
        session.token()
        // Set before enrolment begins; the reopened record is later compared in full, this flag
        // included.
        LocalDataModule.userPreferences.saveCheckShahkaar(true)
        val first = (repository.getIdentificationId("09121234567", "0012345679", device) as ApiResult.Success).data
        assertEquals(first.id, LocalDataModule.userPreferences.getIdentificationId())
        LocalDataModule.userPreferences.saveSerialNumber("5A12345678")

        // Arbitrary bytes; the backend must keep them unchanged, which the final byte-for-byte
        // check confirms.
        val video = File(session.activity.cacheDir, "face.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)) }
        val signature = File(session.activity.cacheDir, "signature.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
        val text = (repository.getRandomText() as ApiResult.Success).data
        assertEquals(ApiResult.Success(true), repository.uploadVideo(text, video))
        assertEquals(ApiResult.Success(true), repository.uploadSignatureImage(signature))

        val again = (repository.getIdentificationId("09121234567", "0012345679", device) as ApiResult.Success).data
        // Reopening returns the same id as the first call rather than starting a new
        // identification.
        assertEquals(EnrollModel(first.id, 1, "09121234567", "0012345679", true, true, true, false), again)
        assertArrayEquals(video.readBytes(), session.backend.identifications.byNationalCode("0012345679")!!.video)
    }

    @Test
    fun aPhraseUsedOnceIsRefusedWithTheServerMessage() = runBlocking {
        session.token()
        repository.getIdentificationId("09121234567", "0012345679", device)
        LocalDataModule.userPreferences.saveSerialNumber("5A12345678")
        val video = File(session.activity.cacheDir, "face.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val text = (repository.getRandomText() as ApiResult.Success).data
        repository.uploadVideo(text, video)

        // The text is reused for a second upload, so this upload must fail.
        val second = repository.uploadVideo(text, video) as ApiResult.Error
        assertTrue(second.exception == Exceptions.ResponseErrorException("متن خوانده شده در ویدیو معتبر نیست"))
    }
}
