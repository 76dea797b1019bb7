/*
 * Declares the backend's REST calls for Retrofit. Calls taking @Url get their full path from the
 * repository; the rest use paths fixed here, relative to the client's base URL. Every call is a
 * suspend function returning a raw Response, so callers check the HTTP status and body themselves.
 * The calls fall into four groups: token and identification setup, certificate issue and
 * revocation, the document workflow per participant, and OTP exchange.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.service

import com.ixrimex.ixrimex_sdk.core.data.network.model.BaseResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.CheckUserCertificateResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.DigestOrSignResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.DocumentResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.EnrollResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.FillDocumentResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.IssueCertificateResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.ServerToken
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.DigestOrSignPDFRequest
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.FillDocumentFieldRequest
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.IdentificationIdRequest
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.OtpRequest
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.RevokeCertificateRequest
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The backend's REST calls. Where a repository passes the path, it comes in as @Url.
 */
internal interface ApiService {

    /**
     * Sends a form-encoded password grant. HeadersInterceptor leaves the Authorization header off
     * this request when its path ends with Identity/connect/token.
     */
    @FormUrlEncoded
    @POST
    suspend fun getToken(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("username") username: String,
        @Field("password") password: String,
    ): Response<ServerToken>

    /**
     * Starts an identification; the reply body is an EnrollResponse.
     */
    @POST
    suspend fun getIdentificationId(
        @Url url: String,
        @Body body: IdentificationIdRequest,
    ): Response<EnrollResponse>

    /**
     * The phone number goes out as the "contact" query parameter.
     */
    @GET
    suspend fun checkUserCertificate(
        @Url url: String,
        @Query("contact") phoneNumber: String,
        @Query("nationalCode") nationalCode: String,
    ): Response<CheckUserCertificateResponse>

    /**
     * Returns the body as a list of strings.
     */
    @GET
    suspend fun getRandomText(@Url url: String): Response<List<String>>

    /**
     * Uploads the video as one multipart part, tied to the identification by path and to the codes
     * by query.
     */
    @Multipart
    @POST("API/V1/Identification/Identifications/{identificationId}/Media/Video")
    suspend fun uploadVideo(
        @Path("identificationId") identificationId: String,
        @Query("secondaryCode") secondaryCode: String,
        @Query("serialNumber") serialNumber: String,
        @Part videoFile: MultipartBody.Part,
    ): Response<BaseResponse<Any>>

    /**
     * Uploads the signature image in the same way as the video, but without secondaryCode.
     */
    @Multipart
    @POST("API/V1/Identification/Identifications/{identificationId}/Media/Signature")
    suspend fun uploadSignatureImage(
        @Path("identificationId") identificationId: String,
        @Query("serialNumber") serialNumber: String,
        @Part signatureFile: MultipartBody.Part,
    ): Response<BaseResponse<Any>>

    /**
     * Posts UserInformation, including base64Csr once the CSR exists, to request a certificate.
     */
    @POST("API/V1/Identification/Identifications/{identificationId}/Certificate")
    suspend fun issueCertificate(
        @Path("identificationId") identificationId: String,
        @Body userInformation: UserInformation,
    ): Response<IssueCertificateResponse>

    /**
     * The revocation is keyed by national code; the body is a Boolean.
     */
    @POST("API/V1/Identification/Certificates/{nationalCode}/Revoke")
    suspend fun revokeCertificate(
        @Path("nationalCode") nationalCode: String,
        @Body body: RevokeCertificateRequest,
    ): Response<Boolean>

    /**
     * The digest step. Per DigestOrSignPDFRequest's own note, it uses signatureAlgorithm 2 and
     * carries no signedDigest.
     */
    @POST("API/V1/Documents/{documentId}/Participants/{participantId}/Digest")
    suspend fun getDigest(
        @Path("documentId") documentId: String,
        @Path("participantId") participantId: String,
        @Body body: DigestOrSignPDFRequest,
    ): Response<DigestOrSignResponse>

    /**
     * The sign step shares the digest step's path shape and carries signedDigest with
     * signatureAlgorithm 3.
     */
    @POST("API/V1/Documents/{documentId}/Participants/{participantId}/Sign")
    suspend fun signPDF(
        @Path("documentId") documentId: String,
        @Path("participantId") participantId: String,
        @Body body: DigestOrSignPDFRequest,
    ): Response<Boolean>

    /**
     * returnStructure is passed unchanged as an integer query parameter.
     */
    @GET("API/V1/Documents/{id}")
    suspend fun getDocument(
        @Path("id") id: String,
        @Query("returnStructure") returnStructure: Int,
    ): Response<DocumentResponse>

    /**
     * Confirm, seen and reject differ only in the final path segment, and each returns a Boolean
     * body.
     */
    @POST("API/V1/Documents/{documentId}/Participants/{participantId}/Confirm")
    suspend fun confirmDocument(
        @Path("documentId") documentId: String,
        @Path("participantId") participantId: String,
    ): Response<Boolean>

    @POST("API/V1/Documents/{documentId}/Participants/{participantId}/Seen")
    suspend fun seenDocument(
        @Path("documentId") documentId: String,
        @Path("participantId") participantId: String,
    ): Response<Boolean>

    @POST("API/V1/Documents/{documentId}/Participants/{participantId}/Reject")
    suspend fun rejectDocument(
        @Path("documentId") documentId: String,
        @Path("participantId") participantId: String,
    ): Response<Boolean>

    /**
     * The fields are sent as a JSON array, one entry per answered field.
     */
    @POST("API/V1/Documents/{documentId}/Fields")
    suspend fun fillDocument(
        @Path("documentId") documentId: String,
        @Body fields: List<FillDocumentFieldRequest>,
    ): Response<FillDocumentResponse>

    /**
     * Send and verify share OtpRequest; only verification sets otp.
     */
    @POST("API/V1/Identification/Otp/Send")
    suspend fun sendSms(@Body body: OtpRequest): Response<Boolean>

    @POST("API/V1/Identification/Otp/Verify")
    suspend fun verifyOtpCode(@Body body: OtpRequest): Response<Boolean>
}
