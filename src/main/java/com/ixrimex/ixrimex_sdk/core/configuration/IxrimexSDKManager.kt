/*
 * Acts as the SDK's single entry point. initialize writes the server settings and user identifiers
 * to LocalDataModule preferences and requests a token through TokenManager, and later calls read
 * those stored values back. Several entry points first check InitializationSDKManager's guard.
 * They then either call a repository on Dispatchers.IO inside the activity's lifecycleScope and
 * switch to Dispatchers.Main before calling back, or open IxrimexSdkActivity through an
 * IxrimexSdkLauncher whose result is turned into callback calls. Signing and certificate retrieval
 * branch on the stored SignPDFSource. The launcher and application context fields are shared by
 * every flow until disconnect() clears them.
 */
package com.ixrimex.ixrimex_sdk.core.configuration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.ExceptionHelper
import com.ixrimex.ixrimex_sdk.core.common.extension.isDastineInstalled
import com.ixrimex.ixrimex_sdk.core.common.extension.showInstallDastineDialog
import com.ixrimex.ixrimex_sdk.core.common.extension.showOpenDastineDialog
import com.ixrimex.ixrimex_sdk.core.configuration.callback.CheckUserCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.EnrollCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.GetCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.InitializeCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.RevokeCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.SignPDFCallback
import com.ixrimex.ixrimex_sdk.core.configuration.sign.SignPDFForIxrimex
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.CheckUserCertificateStatus
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import com.ixrimex.ixrimex_sdk.core.socket.certificate.GetCertificateBySocket
import com.ixrimex.ixrimex_sdk.core.socket.sign.SignBySocket
import com.ixrimex.ixrimex_sdk.core.util.DeviceUtil
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As a Kotlin object, its launcher and context fields are single instances shared by every caller
 * in the process, so each flow that builds a launcher replaces the reference left by the previous
 * one.
 */
object IxrimexSDKManager {

    /**
     * Extras written under these keys can only be read back with the identical string, so the
     * sending code here and IxrimexSdkActivity must use the same constants.
     */
    const val SDK_ENROLL_BUNDLE_KEY = "SDK_ENROLL_BUNDLE_KEY"
    const val SDK_ENROLL_MODEL_KEY = "SDK_ENROLL_MODEL_KEY"
    const val SDK_MODAL_TYPE_KEY = "SDK_MODAL_TYPE_KEY"
    const val SDK_SIGN_PDF_DOCUMENT_ID_KEY = "SDK_SIGN_PDF_DOCUMENT_ID_KEY"
    const val SDK_SIGN_PDF_PARTICIPANT_ID_KEY = "SDK_SIGN_PDF_PARTICIPANT_ID_KEY"
    const val SDK_SIGN_PDF_CERTIFICATION_LEVEL_KEY =
        "SDK_SIGN_PDF_CERTIFICATION_LEVEL_KEY"
    const val SDK_SIGN_PDF_REASON_KEY = "SDK_SIGN_PDF_REASON_KEY"
    const val SDK_SIGN_PDF_LOCATION_KEY = "SDK_SIGN_PDF_LOCATION_KEY"
    /**
     * The five SDK_SIGN_PDF_* values are not put on the intent directly; they travel inside one
     * Bundle stored under this key.
     */
    const val SDK_SIGN_PDF_BUNDLE_KEY = "SDK_SIGN_PDF_BUNDLE_KEY"
    const val SDK_SHOW_PDF_DOCUMENT_ID_KEY = "SDK_SHOW_PDF_DOCUMENT_ID_KEY"
    const val SDK_SHOW_PDF_PARTICIPANT_ID_KEY = "SDK_SHOW_PDF_PARTICIPANT_ID_KEY"
    const val SDK_SHOW_PDF_CERTIFICATION_LEVEL_KEY =
        "SDK_SHOW_PDF_CERTIFICATION_LEVEL_KEY"
    const val SDK_SHOW_PDF_REASON_KEY = "SDK_SHOW_PDF_REASON_KEY"
    const val SDK_SHOW_PDF_LOCATION_KEY = "SDK_SHOW_PDF_LOCATION_KEY"
    /**
     * Same arrangement as the sign keys: the five SDK_SHOW_PDF_* values are nested in one Bundle
     * under this key.
     */
    const val SDK_SHOW_PDF_BUNDLE_KEY = "SDK_SHOW_PDF_BUNDLE_KEY"
    const val SDK_ENROLL_PERSON_DATA_KEY = "SDK_ENROLL_PERSON_DATA_KEY"
    /**
     * Read from the result intent by onEnrollActivityResult and onSignPDFActivityResult when the
     * result code is RESULT_OK.
     */
    const val SDK_RESULT_OK_MESSAGE_KEY = "SDK_RESULT_OK_MESSAGE_KEY"
    /**
     * Holds a Parcelable EFailure on RESULT_CANCELED; both result handlers read it with the
     * API-level-dependent getParcelableExtra call.
     */
    const val SDK_RESULT_CANCELED_FAILURE_KEY = "SDK_RESULT_CANCELED_FAILURE_KEY"
    /**
     * Every intent that opens IxrimexSdkActivity here carries a StartDestinationId under this key:
     * ENROLL, SIGN_PDF or PDF_VIEWER.
     */
    const val SDK_START_DESTINATION_ID_KEY = "SDK_START_DESTINATION_ID_KEY"
    const val SDK_IS_ACTIVITY_TRANSPARENT_KEY = "SDK_IS_ACTIVITY_TRANSPARENT_KEY"
    const val SDK_SHOULD_GENERATE_CSR_KEY = "SDK_SHOULD_GENERATE_CSR_KEY"

    /**
     * Null until doEnroll, signPDF, doSignPDFByIxrimex or getCertificate builds one, and null
     * again after disconnect(). Every use goes through ?. so while it is null the launch or dialog
     * call simply does not run and no callback fires.
     */
    private var launcher: IxrimexSdkLauncher? = null

    /**
     * Every public entry point assigns its activity's application context here before doing anything
     * else, so no finished activity is kept. It stays null until the first such call and becomes
     * null again after disconnect().
     */
    private var context: Context? = null

    /**
     * Get the host application context
     */
    fun getAppContext(): Context {
        // The !! throws NullPointerException when this is called before any entry point has run or
        // after disconnect() has cleared the field.
        return context!!
    }

    /**
     * Initialize the SDK and request a token from the server
     *
     * @param fragmentActivity FragmentActivity object
     * @param baseUrl Base URL of the server
     * @param phoneNumber User phone number
     * @param nationalCode User national code
     * @param license License value given by the SDK provider
     * @param username Username for requesting to server given by the SDK provider
     * @param password Password for requesting to server given by the SDK provider
     * @param clientId Client ID for requesting to server given by the SDK provider
     * @param clientSecret Client secret for requesting to server given by the SDK provider
     * @param signPDFSource SignPDFSource value used for signing PDF files
     * @param callback InitializeCallback for calling back events of success or failure
     */
    @JvmStatic
    fun initialize(
        fragmentActivity: FragmentActivity,
        baseUrl: String,
        phoneNumber: String,
        nationalCode: String,
        license: String,
        username: String,
        password: String,
        clientId: String,
        clientSecret: String,
        signPDFSource: SignPDFSource,
        callback: InitializeCallback
    ) {
        // Named arguments let the public parameter order differ from doInitialize's; the phone
        // number and national code given here are stored as they are.
        doInitialize(
            fragmentActivity = fragmentActivity,
            baseUrl = baseUrl,
            license = license,
            username = username,
            password = password,
            clientId = clientId,
            clientSecret = clientSecret,
            phoneNumber = phoneNumber,
            nationalCode = nationalCode,
            signPDFSource = signPDFSource,
            callback = callback
        )
    }

    /**
     * Initialize the SDK and request a token from the server
     *
     * @param fragmentActivity FragmentActivity object
     * @param baseUrl Base URL of the server
     * @param license License value given by the SDK provider
     * @param username Username for requesting to server given by the SDK provider
     * @param password Password for requesting to server given by the SDK provider
     * @param clientId Client ID for requesting to server given by the SDK provider
     * @param clientSecret Client secret for requesting to server given by the SDK provider
     * @param signPDFSource SignPDFSource value used for signing PDF files
     * @param callback InitializeCallback for calling back events of success or failure
     */
    @JvmStatic
    fun initialize(
        fragmentActivity: FragmentActivity,
        baseUrl: String,
        license: String,
        username: String,
        password: String,
        clientId: String,
        clientSecret: String,
        signPDFSource: SignPDFSource,
        callback: InitializeCallback
    ) {
        // Stores empty strings for the phone number and national code. Later, checkCallEnrollApi
        // sees the empty national code and enrolls with a null model without calling the server.
        // An enroll that revokes first fails at once with E_SDK_C_EMPTY_PHONE_NUMBER.
        doInitialize(
            fragmentActivity = fragmentActivity,
            baseUrl = baseUrl,
            license = license,
            username = username,
            password = password,
            clientId = clientId,
            clientSecret = clientSecret,
            phoneNumber = "",
            nationalCode = "",
            signPDFSource = signPDFSource,
            callback = callback
        )
    }

    /**
     * Validates the server fields, persists the configuration, then fetches a token. Only the
     * token outcome reaches callback.onSuccess; a validation failure reports through
     * callback.onFailure and stops before anything is written.
     */
    private fun doInitialize(
        fragmentActivity: FragmentActivity,
        baseUrl: String,
        license: String,
        username: String,
        password: String,
        clientId: String,
        clientSecret: String,
        phoneNumber: String,
        nationalCode: String,
        signPDFSource: SignPDFSource,
        callback: InitializeCallback
    ) {
        // Assigned before validation, so getAppContext() works on the failure path as well.
        context = fragmentActivity.applicationContext
        // Receives the activity itself rather than the application context. Only the seven
        // server-access values are checked here; the phone number and national code are not.
        if (!InitializationSDKManager.checkFieldsIfIsValid(
                appContext = fragmentActivity,
                baseUrl = baseUrl,
                license = license,
                username = username,
                password = password,
                clientId = clientId,
                clientSecret = clientSecret
            )
        ) {
            // The same error-raising helper the other entry points use when the guard fails; it
            // supplies both the code and the message for the EFailure.
            InitializationSDKManager.raiseNotCalledInitializationError { code, message ->
                callback.onFailure(
                    EFailure(
                        code = code,
                        description = message
                    )
                )
            }
            // Returning here leaves the values stored by an earlier successful initialize
            // untouched.
            return
        }

        // These four values are written before the token request completes, so they stay stored
        // even if getTokenFromServer later reports a failure.
        LocalDataModule.signPdfPreferences.saveSource(source = signPDFSource)
        LocalDataModule.networkPreferences.saveBaseUrl(url = baseUrl)
        LocalDataModule.userPreferences.savePhoneNumber(phoneNumber = phoneNumber)
        LocalDataModule.userPreferences.saveNationalCode(nationalCode = nationalCode)
        // The username, password, client id and client secret go only to TokenManager; this method
        // writes none of them to preferences.
        TokenManager.getTokenFromServer(
            activity = fragmentActivity,
            username = username,
            password = password,
            clientId = clientId,
            clientSecret = clientSecret,
            onSuccess = {
                callback.onSuccess()
            },
            onFailure = { code, message ->
                callback.onFailure(
                    EFailure(
                        code = code,
                        description = message
                    )
                )
            }
        )
    }

    /**
     * Combines the server's answer with whether a certificate string is stored locally, which
     * gives one of four CheckUserCertificateStatus codes. The checks run in order: guard, empty
     * phone number, empty national code, then the request, and each failure ends the method. For
     * example, if the server returns true and the stored certificate is null, the result is
     * CERTIFICATE_NOT_IN_SDK_IN_SERVER.
     */
    @JvmStatic
    fun checkUserCertificate(
        activity: FragmentActivity,
        phoneNumber: String,
        nationalCode: String,
        callback: CheckUserCertificateCallback
    ) {
        context = activity.applicationContext
        // Same guard as the other entry points. When it fails, the failure is reported through
        // raiseNotCalledInitializationError and the method returns before any network call.
        if (!InitializationSDKManager.isValidateFieldsInInitializeMethod()) {
            InitializationSDKManager.raiseNotCalledInitializationError { code, message ->
                callback.onFailure(
                    EFailure(
                        code = code,
                        description = message
                    )
                )
            }
            return
        }
        // Only an exact empty string is rejected, so a whitespace-only value still reaches the
        // server.
        if (phoneNumber.isEmpty()) {
            callback.onFailure(
                failure = EFailure(
                    code = ESDKErrorCode.E_SDK_C_EMPTY_PHONE_NUMBER,
                    description = "\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f"
                )
            )
            return
        }
        if (nationalCode.isEmpty()) {
            callback.onFailure(
                failure = EFailure(
                    code = ESDKErrorCode.E_SDK_C_EMPTY_NATIONAL_CODE,
                    description = "\u06a9\u062f \u0645\u0644\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f"
                )
            )
            return
        }
        // Because the coroutine belongs to the activity's lifecycleScope, it is cancelled if that
        // activity is destroyed first, and then no callback is called.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val apiResult = RepositoryModule.userRepository.checkUserCertificate(
                phoneNumber = phoneNumber,
                nationalCode = nationalCode
            )
            when (apiResult) {
                is ApiResult.Success -> {

                    // Only a literal true counts; false and null data both take the not-in-server
                    // branch.
                    val certificateIsAvailableInDatabaseServer =
                        apiResult.data == true
                    // Callbacks run on the main thread, so callers may touch UI inside them.
                    withContext(Dispatchers.Main) {
                        if (certificateIsAvailableInDatabaseServer) {
                            // The local check treats a null and an empty stored certificate the
                            // same way.
                            if (LocalDataModule.certificatePreferences
                                    .getCertificate()
                                    .isNullOrEmpty()
                            ) {
                                callback.onCheckCertificate(
                                    CheckUserCertificateStatus.CERTIFICATE_NOT_IN_SDK_IN_SERVER.code
                                )
                            } else {
                                callback.onCheckCertificate(
                                    CheckUserCertificateStatus.CERTIFICATE_IN_SDK_IN_SERVER.code
                                )
                            }
                        } else {
                            if (LocalDataModule.certificatePreferences
                                    .getCertificate()
                                    .isNullOrEmpty()
                            ) {
                                callback.onCheckCertificate(
                                    CheckUserCertificateStatus.CERTIFICATE_NOT_IN_SDK_NOT_IN_SERVER.code
                                )
                            } else {
                                callback.onCheckCertificate(
                                    CheckUserCertificateStatus.CERTIFICATE_IN_SDK_NOT_IN_SERVER.code
                                )
                            }
                        }
                    }
                }

                is ApiResult.Error -> {

                    withContext(Dispatchers.Main) {
                        // If the parsed error has no code, E_SDK_C_API_ERROR is used; the
                        // description is passed through even when it is null.
                        val error = ExceptionHelper.getError(apiResult.exception)
                        callback.onFailure(
                            EFailure(
                                code = error.code ?: ESDKErrorCode.E_SDK_C_API_ERROR,
                                description = error.errorMessage
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the same guard and empty-field order as checkUserCertificate. The reason value goes to
     * the repository unchanged; enroll always passes 0.
     */
    @JvmStatic
    fun revokeCertificate(
        activity: FragmentActivity,
        phoneNumber: String,
        nationalCode: String,
        reason: Int,
        callback: RevokeCertificateCallback
    ) {
        context = activity.applicationContext
        if (!InitializationSDKManager.isValidateFieldsInInitializeMethod()) {
            InitializationSDKManager.raiseNotCalledInitializationError { code, message ->
                callback.onFailure(
                    EFailure(
                        code = code,
                        description = message
                    )
                )
            }
            return
        }
        if (phoneNumber.isEmpty()) {
            callback.onFailure(
                failure = EFailure(
                    code = ESDKErrorCode.E_SDK_C_EMPTY_PHONE_NUMBER,
                    description = "\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f"
                )
            )
            return
        }
        if (nationalCode.isEmpty()) {
            callback.onFailure(
                EFailure(
                    code = ESDKErrorCode.E_SDK_C_EMPTY_NATIONAL_CODE,
                    description = "\u06a9\u062f \u0645\u0644\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f"
                )
            )
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val apiResult =
                RepositoryModule.certificateRepository.revokeCertificate(
                    phoneNumber = phoneNumber,
                    nationalCode = nationalCode,
                    reason = reason
                )
            when (apiResult) {
                is ApiResult.Success -> {
                    // Only data equal to true is treated as revoked; false or null becomes an
                    // E_SDK_C_API_ERROR failure.
                    if (apiResult.data == true) {
                        withContext(Dispatchers.Main) {
                            callback.onSuccess("Certificate revoked successfully")
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            callback.onFailure(
                                EFailure(
                                    code = ESDKErrorCode.E_SDK_C_API_ERROR,
                                    description = "Certificate was not revoked"
                                )
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    withContext(Dispatchers.Main) {
                        val error = ExceptionHelper.getError(apiResult.exception)
                        callback.onFailure(
                            EFailure(
                                code = error.code ?: ESDKErrorCode.E_SDK_C_API_ERROR,
                                description = error.errorMessage
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores the shouldCheckShahkar flag, optionally revokes the existing certificate using the
     * stored phone number and national code, then hands over to checkCallEnrollApi. A failed
     * revoke ends the flow with that revoke's EFailure passed straight to enrollCallback.
     */
    @JvmStatic
    fun enroll(
        activity: FragmentActivity,
        shouldCheckShahkar: Boolean,
        shouldRevokeCertificate: Boolean,
        registry: ActivityResultRegistry,
        enrollCallback: EnrollCallback
    ) {
        context = activity.applicationContext
        if (!InitializationSDKManager.isValidateFieldsInInitializeMethod()) {
            InitializationSDKManager.raiseNotCalledInitializationError { code, message ->
                enrollCallback.onFailure(
                    EFailure(
                        code = code,
                        description = message
                    )
                )
            }
            return
        }
        // Saved before the revoke and lookup steps, so it stays stored even when those later steps
        // fail.
        LocalDataModule.userPreferences.saveCheckShahkaar(shouldCheckShahkar)
        if (shouldRevokeCertificate) {
            // This nested call assigns context again and repeats the guard; its empty-field checks
            // apply to the stored values, not to arguments of enroll.
            revokeCertificate(
                activity = activity,
                phoneNumber = LocalDataModule.userPreferences.getPhoneNumber(),
                nationalCode = LocalDataModule.userPreferences.getNationalCode(),
                reason = 0,
                callback = object : RevokeCertificateCallback {
                    // Enrollment starts only after the server confirms the revocation.
                    override fun onSuccess(successMessage: String) {
                        checkCallEnrollApi(activity, registry, enrollCallback)
                    }

                    override fun onFailure(failure: EFailure) {
                        enrollCallback.onFailure(failure)
                    }
                }
            )
        } else {
            checkCallEnrollApi(activity, registry, enrollCallback)
        }
    }

    /**
     * Decides whether the enroll screen may open. With an empty stored national code it opens at
     * once with no model. Otherwise it asks the server for the user's identification data and
     * either blocks with a specific failure code or opens the screen with that model.
     */
    private fun checkCallEnrollApi(
        activity: FragmentActivity,
        registry: ActivityResultRegistry,
        enrollCallback: EnrollCallback
    ) {
        if (LocalDataModule.userPreferences.getNationalCode().isEmpty()) {
            doEnroll(
                activity = activity,
                registry = registry,
                enrollModel = null,
                enrollCallback = enrollCallback
            )
        } else {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // Built on the IO dispatcher inside the coroutine, so the device information is
                // collected off the main thread.
                val deviceUtil = DeviceUtil(activity)
                val apiResult =
                    RepositoryModule.userRepository.getIdentificationId(
                        phoneNumber = LocalDataModule.userPreferences.getPhoneNumber(),
                        nationalCode = LocalDataModule.userPreferences.getNationalCode(),
                        deviceInformation = deviceUtil.getDeviceInformationEncoded()
                    )
                when (apiResult) {
                    is ApiResult.Success -> {
                        withContext(Dispatchers.Main) {
                            // Outcomes, in order: null data gives E_SDK_C_API_NO_CONTENT_RESPONSE;
                            // type 2 gives the same-national-code failure; hasCertificate true
                            // gives one of two has-certificate failures; anything else opens the
                            // enroll screen. For example, type 1, hasCertificate true and a stored
                            // certificate gives E_SDK_C_ENROLL_HAS_CERTIFICATE_IN_SERVER_IN_SDK.
                            val enrollModel = apiResult.data
                            if (enrollModel != null) {
                                if (enrollModel.type == 2) {
                                    enrollCallback.onFailure(
                                        failure = EFailure(
                                            code = ESDKErrorCode.E_SDK_C_ENROLL_SAME_NATIONAL_CODE_DIFFERENT_PHONE_NUMBER,
                                            description = activity.getString(R.string.ixrimex_sdk_revoke_certificate_description)
                                        )
                                    )
                                } else {
                                    // Compared with == true, so a null hasCertificate is treated
                                    // like false and enrollment proceeds.
                                    if (enrollModel.hasCertificate == true) {
                                        // Here the stored certificate decides only which failure
                                        // code is reported; both codes share the same description
                                        // string resource.
                                        if (LocalDataModule.certificatePreferences
                                                .getCertificate().isNullOrEmpty()
                                        ) {
                                            enrollCallback.onFailure(
                                                failure = EFailure(
                                                    code = ESDKErrorCode.E_SDK_C_ENROLL_HAS_CERTIFICATE_IN_SERVER_NOT_IN_SDK,
                                                    description = activity.getString(R.string.ixrimex_sdk_revoke_certificate_description)
                                                )
                                            )
                                        } else {
                                            enrollCallback.onFailure(
                                                failure = EFailure(
                                                    code = ESDKErrorCode.E_SDK_C_ENROLL_HAS_CERTIFICATE_IN_SERVER_IN_SDK,
                                                    description = activity.getString(R.string.ixrimex_sdk_revoke_certificate_description)
                                                )
                                            )
                                        }
                                    } else {
                                        doEnroll(
                                            activity = activity,
                                            registry = registry,
                                            enrollModel = enrollModel,
                                            enrollCallback = enrollCallback
                                        )
                                    }
                                }
                            } else {
                                enrollCallback.onFailure(
                                    failure = EFailure(
                                        code = ESDKErrorCode.E_SDK_C_API_NO_CONTENT_RESPONSE,
                                        description = "\u0631\u06cc\u0633\u067e\u0627\u0646\u0633 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f"
                                    )
                                )
                            }
                        }
                    }

                    is ApiResult.Error -> {
                        withContext(Dispatchers.Main) {
                            val error = ExceptionHelper.getError(apiResult.exception)
                            enrollCallback.onFailure(
                                EFailure(
                                    code = error.code ?: ESDKErrorCode.E_SDK_C_API_ERROR,
                                    description = error.errorMessage
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens IxrimexSdkActivity on its enroll destination and routes the result back to
     * enrollCallback.
     */
    private fun doEnroll(
        activity: FragmentActivity,
        registry: ActivityResultRegistry,
        enrollModel: EnrollModel?,
        enrollCallback: EnrollCallback
    ) {
        // The result lambda captures this enrollCallback, so the outcome goes back to the caller
        // that started this enrollment.
        launcher =
            IxrimexSdkLauncher.Builder(registry) { activityResult ->
                onEnrollActivityResult(activityResult, enrollCallback)
            }.build()
        val intent = Intent(activity, IxrimexSdkActivity::class.java)
        // A null enrollModel is allowed by bundleOf. A non-null value must be a type Bundle can
        // hold, otherwise bundleOf throws IllegalArgumentException.
        intent.putExtra(
            SDK_ENROLL_BUNDLE_KEY,
            bundleOf(SDK_ENROLL_MODEL_KEY to enrollModel)
        )
        // An enum is Serializable, which is why putExtra accepts the destination value directly.
        intent.putExtra(SDK_START_DESTINATION_ID_KEY, StartDestinationId.ENROLL)
        launcher?.activityLauncher?.launch(intent)
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled; any other result code produces no callback.
     */
    private fun onEnrollActivityResult(
        activityResult: ActivityResult,
        enrollCallback: EnrollCallback
    ) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                val message =
                    activityResult.data?.getStringExtra(SDK_RESULT_OK_MESSAGE_KEY)
                val successData =
                    activityResult.data?.getStringExtra(SDK_ENROLL_PERSON_DATA_KEY)
                // Success is reported only when both extras are present. A RESULT_OK missing
                // either one calls no callback at all.
                if (message != null && successData != null) {
                    enrollCallback.onSuccess(
                        enrollPersonData = successData,
                        message = message
                    )
                }
            }

            Activity.RESULT_CANCELED -> {
                val failure: EFailure? = activityResult.data?.let {
                    // On Android 13 and later the type-safe overload is used; older versions need
                    // the deprecated untyped call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableExtra(SDK_RESULT_CANCELED_FAILURE_KEY, EFailure::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra(SDK_RESULT_CANCELED_FAILURE_KEY)
                    }
                }
                // A cancel without data, such as leaving the screen with no result set, falls back
                // to E_SDK_C_ENROLL_RESULT_CANCELED.
                if (failure != null) {
                    enrollCallback.onFailure(failure)
                } else {
                    enrollCallback.onFailure(
                        EFailure(
                            code = ESDKErrorCode.E_SDK_C_ENROLL_RESULT_CANCELED,
                            description = "\u0639\u0645\u0644\u06cc\u0627\u062a \u0644\u063a\u0648 \u0634\u062f\u0647 \u0627\u0633\u062a"
                        )
                    )
                }
            }
        }
    }

    /**
     * Besides answering the question, it records the application context, so getAppContext() works
     * after this call too.
     */
    fun isDastineInstalled(context: Context): Boolean {
        this.context = context.applicationContext
        return context.isDastineInstalled()
    }

    @JvmStatic
    fun signPDF(
        activity: FragmentActivity,
        isFaceNecessary: Boolean,
        documentId: String,
        participantId: String,
        certificationLevel: Int,
        reason: String,
        location: String,
        registry: ActivityResultRegistry,
        callback: SignPDFCallback
    ) {
        // Unlike most entry points, signPDF performs no initialize guard of its own.
        this.context = activity.applicationContext
        // With the SDK's own certificate, the certificate check (and its guard) comes first;
        // SignPDFCertificateCallback signs through doSignPDFByIxrimex on status 1.
        if (LocalDataModule.signPdfPreferences.getSource() == SignPDFSource.IXRIMEX) {
            checkUserCertificate(
                activity = activity,
                phoneNumber = LocalDataModule.userPreferences.getPhoneNumber(),
                nationalCode = LocalDataModule.userPreferences.getNationalCode(),
                callback = SignPDFCertificateCallback(
                    activity, isFaceNecessary, documentId, participantId, certificationLevel,
                    reason, location, registry, callback
                )
            )
            // The IXRIMEX route returns here before any launcher is built; the socket and
            // install-dialog logic below applies only to other sources.
            return
        }
        // Built before the installation check because each branch below may use it: the activity
        // launch, the open dialog and the install dialog.
        launcher =
            IxrimexSdkLauncher.Builder(registry) { activityResult ->
                onSignPDFActivityResult(activityResult, callback)
            }.build()
        // This is the Context extension, not this object's isDastineInstalled method, so it does
        // not assign context.
        if (activity.isDastineInstalled()) {
            // Without face verification, signing goes over the socket, and the launcher is used
            // only to show the open dialog when the signer app's socket cannot be reached. Results arrive
            // through callback inside SignBySocket.sign.
            if (!isFaceNecessary) {
                // No launcher result is involved here. Success, loading and failure are reported
                // through callback by SignBySocket, and the open dialog appears only on a
                // connection error.
                SignBySocket.sign(
                    lifecycleOwner = activity,
                    documentId = documentId,
                    participantId = participantId,
                    certificationLevel = certificationLevel,
                    reason = reason,
                    location = location,
                    callback = callback,
                    onConnectionError = {
                        launcher?.activityLauncher?.showOpenDastineDialog(activity)
                    }
                )
            } else {
                val intent = Intent(activity, IxrimexSdkActivity::class.java)
                // The same five-key bundle that doSignPDFByIxrimex builds; IxrimexSdkActivity
                // reads both under SDK_SIGN_PDF_BUNDLE_KEY.
                val bundle = bundleOf(
                    SDK_SIGN_PDF_DOCUMENT_ID_KEY to documentId,
                    SDK_SIGN_PDF_PARTICIPANT_ID_KEY to participantId,
                    SDK_SIGN_PDF_CERTIFICATION_LEVEL_KEY to certificationLevel,
                    SDK_SIGN_PDF_REASON_KEY to reason,
                    SDK_SIGN_PDF_LOCATION_KEY to location
                )
                intent.putExtra(SDK_START_DESTINATION_ID_KEY, StartDestinationId.SIGN_PDF)
                intent.putExtra(SDK_SIGN_PDF_BUNDLE_KEY, bundle)
                launcher?.activityLauncher?.launch(intent)
            }
        } else {
            // When the app is not installed, only the install dialog is shown; callback is not
            // called on this path.
            launcher?.activityLauncher?.showInstallDastineDialog(activity)
        }
    }

    /**
     * Reached through SignPDFCertificateCallback once the certificate check has passed. It has no
     * guard or context assignment of its own and relies on checkUserCertificate having done both.
     */
    internal fun doSignPDFByIxrimex(
        activity: FragmentActivity,
        isFaceNecessary: Boolean,
        documentId: String,
        participantId: String,
        certificationLevel: Int,
        reason: String,
        location: String,
        registry: ActivityResultRegistry,
        callback: SignPDFCallback
    ) {
        // Without face verification, signing runs directly through SignPDFForIxrimex and no
        // launcher is built. Its error type and message pairs are wrapped by
        // SignPDFFailureHandler.
        if (!isFaceNecessary) {
            SignPDFForIxrimex.getDigestAndSign(
                context = activity,
                documentID = documentId,
                participantID = participantId,
                certificationLevel = certificationLevel,
                reason = reason,
                location = location,
                onSignSucceed = {
                    callback.onSuccess("PDF signed successfully")
                },
                onSignError = SignPDFFailureHandler(callback),
                onIsLoading = { callback.onLoading(it) }
            )
        } else {
            // Built only on the face-verification path; the direct path above leaves the shared
            // launcher field unchanged.
            launcher =
                IxrimexSdkLauncher.Builder(
                    registry = registry,
                    onActivityResult = { activityResult ->
                        onSignPDFActivityResult(activityResult, callback)
                    }
                ).build()
            val intent = Intent(activity, IxrimexSdkActivity::class.java)
            val bundle = bundleOf(
                SDK_SIGN_PDF_DOCUMENT_ID_KEY to documentId,
                SDK_SIGN_PDF_PARTICIPANT_ID_KEY to participantId,
                SDK_SIGN_PDF_CERTIFICATION_LEVEL_KEY to certificationLevel,
                SDK_SIGN_PDF_REASON_KEY to reason,
                SDK_SIGN_PDF_LOCATION_KEY to location
            )
            intent.putExtra(SDK_START_DESTINATION_ID_KEY, StartDestinationId.SIGN_PDF)
            intent.putExtra(SDK_SIGN_PDF_BUNDLE_KEY, bundle)
            launcher?.activityLauncher?.launch(intent)
        }
    }

    private fun onSignPDFActivityResult(
        activityResult: ActivityResult,
        callback: SignPDFCallback
    ) {
        // Results other than RESULT_OK and RESULT_CANCELED call neither success nor failure.
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                // RESULT_OK without a message extra (the face-verified signing ends so) gets the
                // signing success text.
                callback.onSuccess(
                    activityResult.data?.getStringExtra(SDK_RESULT_OK_MESSAGE_KEY)
                        ?: ESDKErrorDescription.E_SDK_D_SIGN_METHOD_SUCCESS
                )
            }
            Activity.RESULT_CANCELED -> {
                val failure: EFailure? = activityResult.data?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableExtra(SDK_RESULT_CANCELED_FAILURE_KEY, EFailure::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra(SDK_RESULT_CANCELED_FAILURE_KEY)
                    }
                }
                if (failure != null) {
                    callback.onFailure(failure)
                } else {
                    // Same fallback as enroll, but with E_SDK_C_SIGN_PDF_RESULT_CANCELED, so
                    // callers can tell which flow was cancelled.
                    callback.onFailure(
                        EFailure(
                            code = ESDKErrorCode.E_SDK_C_SIGN_PDF_RESULT_CANCELED,
                            description = "\u0639\u0645\u0644\u06cc\u0627\u062a \u0644\u063a\u0648 \u0634\u062f\u0647 \u0627\u0633\u062a"
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns a certificate according to the stored source. For DASTINE, a stored certificate is
     * returned together with the installation state. With nothing stored and the app installed,
     * the certificate is fetched over the socket. With nothing stored and the app missing, the
     * result is a null certificate and isDastineInstalled false.
     */
    @JvmStatic
    fun getCertificate(
        activity: FragmentActivity,
        registry: ActivityResultRegistry,
        callback: GetCertificateCallback
    ) {
        this.context = activity.applicationContext
        if (!InitializationSDKManager.isValidateFieldsInInitializeMethod()) {
            InitializationSDKManager.raiseNotCalledInitializationError { code, message ->
                callback.onFailure(
                    EFailure(
                        code = code,
                        description = message
                    )
                )
            }
            return
        }
        val certificate = LocalDataModule.certificatePreferences.getCertificate()
        when (LocalDataModule.signPdfPreferences.getSource()) {
            // For IXRIMEX the stored certificate is returned as is, even if null, and the
            // installation state is reported as null.
            SignPDFSource.IXRIMEX -> {
                callback.onGetCertificate(
                    certificate = certificate,
                    errorMessage = null,
                    isDastineInstalled = null
                )
            }

            SignPDFSource.DASTINE -> {
                // Null and empty are treated alike, so an empty stored string triggers a fresh
                // fetch.
                if (certificate.isNullOrEmpty()) {
                    if (activity.isDastineInstalled()) {
                        // Here the launcher serves only the open dialog; its result handler
                        // reports RESULT_CANCELED as an error message.
                        launcher = IxrimexSdkLauncher.Builder(registry) { activityResult ->
                            onGetCertificateActivityResult(activityResult, callback)
                        }.build()
                        // On success the certificate reaches the caller through callback inside
                        // GetCertificateBySocket; onError only shows the dialog.
                        GetCertificateBySocket.selectAndGet(
                            lifecycleOwner = activity,
                            getCertificateCallback = callback,
                            onError = {
                                launcher?.activityLauncher?.showOpenDastineDialog(
                                    activity
                                )
                            }
                        )
                    } else {
                        callback.onGetCertificate(
                            certificate = null,
                            errorMessage = null,
                            isDastineInstalled = false
                        )
                    }
                } else {
                    // A stored certificate is returned even if the app has since been uninstalled;
                    // the isDastineInstalled flag tells the caller that.
                    callback.onGetCertificate(
                        certificate = certificate,
                        errorMessage = null,
                        isDastineInstalled = activity.isDastineInstalled()
                    )
                }
            }
        }
    }

    /**
     * Only a cancelled dialog result is reported, with a null certificate and isDastineInstalled
     * true; other result codes call nothing.
     */
    private fun onGetCertificateActivityResult(
        activityResult: ActivityResult,
        callback: GetCertificateCallback
    ) {
        when (activityResult.resultCode) {
            Activity.RESULT_CANCELED -> {
                // getAppContext() throws if disconnect() ran between the request and this result.
                callback.onGetCertificate(
                    certificate = null,
                    errorMessage = getAppContext()
                        .getString(R.string.ixrimex_sdk_error_get_certificate),
                    isDastineInstalled = true
                )
            }
        }
    }

    @JvmStatic
    fun showPdf(
        activity: FragmentActivity,
        documentId: String
    ) {
        // Leaves the remaining arguments to doShowPdf's defaults: null participant and
        // certification level, and empty reason and location.
        doShowPdf(
            activity = activity,
            documentId = documentId
        )
    }

    /**
     * Kotlin's own defaults allow this overload to be called with fewer arguments; reason accepts
     * null here, but location does not.
     */
    @JvmStatic
    fun showPdf(
        activity: FragmentActivity,
        documentId: String,
        participantId: String? = null,
        certificationLevel: Int? = null,
        reason: String? = "",
        location: String = ""
    ) {
        doShowPdf(
            activity = activity,
            documentId = documentId,
            participantId = participantId,
            certificationLevel = certificationLevel,
            reason = reason,
            location = location
        )
    }

    /**
     * Opens the PDF viewer without the initialize guard, without a launcher and without a
     * callback.
     */
    private fun doShowPdf(
        activity: FragmentActivity,
        documentId: String,
        participantId: String? = null,
        certificationLevel: Int? = null,
        reason: String? = "",
        location: String? = ""
    ) {
        context = activity.applicationContext
        val intent = Intent(activity, IxrimexSdkActivity::class.java)
        // Null values are stored as null entries in the bundle rather than being left out.
        val bundle = bundleOf(
            SDK_SHOW_PDF_DOCUMENT_ID_KEY to documentId,
            SDK_SHOW_PDF_PARTICIPANT_ID_KEY to participantId,
            SDK_SHOW_PDF_CERTIFICATION_LEVEL_KEY to certificationLevel,
            SDK_SHOW_PDF_REASON_KEY to reason,
            SDK_SHOW_PDF_LOCATION_KEY to location
        )
        intent.putExtra(SDK_START_DESTINATION_ID_KEY, StartDestinationId.PDF_VIEWER)
        intent.putExtra(SDK_SHOW_PDF_BUNDLE_KEY, bundle)
        // A plain startActivity, so no result comes back to this object.
        activity.startActivity(intent)
    }

    /**
     * Ends every flow this object tracks. After the call, getAppContext() throws until another
     * entry point sets the context again.
     */
    @JvmStatic
    fun disconnect() {
        // Unregistered before the field is cleared, since afterwards nothing here holds a
        // reference to it.
        launcher?.unregister()
        launcher = null
        context = null
        // Both socket helpers are closed, so any socket sign or certificate request still running
        // is cut off.
        SignBySocket.close()
        GetCertificateBySocket.close()
    }
}
