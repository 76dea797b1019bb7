/*
 * Hosts the SDK's flows in one activity that reads its whole setup from the launching intent: a
 * transparent mode that only shows an install or open dialog, or a navigation graph whose start
 * screen is picked from the requested flow. In the normal mode, onCreate copies bundle values into
 * MainViewModel first and builds the graph afterwards, because the start-screen choice and the
 * fragments read those values. Fragments call back into navigate and the setResult methods. Each
 * setResult method stores the outcome for the caller and finishes the activity.
 */
package com.ixrimex.ixrimex_sdk.features.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.activity.BaseActivity
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_ENROLL_BUNDLE_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_ENROLL_MODEL_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_ENROLL_PERSON_DATA_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_IS_ACTIVITY_TRANSPARENT_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_MODAL_TYPE_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_RESULT_CANCELED_FAILURE_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_RESULT_OK_MESSAGE_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SHOULD_GENERATE_CSR_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SHOW_PDF_BUNDLE_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SHOW_PDF_CERTIFICATION_LEVEL_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SHOW_PDF_DOCUMENT_ID_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SHOW_PDF_LOCATION_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SHOW_PDF_PARTICIPANT_ID_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SHOW_PDF_REASON_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SIGN_PDF_BUNDLE_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SIGN_PDF_CERTIFICATION_LEVEL_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SIGN_PDF_DOCUMENT_ID_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SIGN_PDF_LOCATION_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SIGN_PDF_PARTICIPANT_ID_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_SIGN_PDF_REASON_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_START_DESTINATION_ID_KEY
import com.ixrimex.ixrimex_sdk.core.domain.enums.ModalType
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import com.ixrimex.ixrimex_sdk.core.util.KeyboardUtils
import com.ixrimex.ixrimex_sdk.core.util.NavigationUtil
import com.ixrimex.ixrimex_sdk.databinding.ActivityIxrimexSdkBinding
import com.ixrimex.ixrimex_sdk.features.dastine.install.InstallDastineDialog
import com.ixrimex.ixrimex_sdk.features.dastine.open.OpenDastineDialog

class IxrimexSdkActivity : BaseActivity() {
    /**
     * Created on first use, which is setContentView in onCreate, so it is always on the main
     * thread and needs no locking.
     */
    private val binding: ActivityIxrimexSdkBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityIxrimexSdkBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<MainViewModel>()
    /**
     * Set only by setNavigationGraph, which the transparent mode never reaches, so nothing that
     * reads it may run in that mode.
     */
    private lateinit var navController: NavController

    // Start destination immutable properties which are determined by intent extra
    private val startDestinationId by lazy {
        // From API 33 the typed overload returns null when the extra is missing. On older versions
        // the result is cast to the non-null type, so a missing extra throws there instead of
        // giving null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                SDK_START_DESTINATION_ID_KEY, StartDestinationId::class.java
            )
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra(
                SDK_START_DESTINATION_ID_KEY
            ) as StartDestinationId
        }
    }

    /**
     * Read only in transparent mode. A value other than the two dialog types shows nothing and
     * leaves an empty translucent activity.
     */
    private val modalType by lazy {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(SDK_MODAL_TYPE_KEY, ModalType::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra(
                SDK_MODAL_TYPE_KEY
            ) as ModalType
        }
    }
    private val isActivityTransparent by lazy {
        intent.getBooleanExtra(SDK_IS_ACTIVITY_TRANSPARENT_KEY, false)
    }

    // Extra options value which are determined by intent extra
    private val shouldGenerateCSR by lazy {
        // Defaults to true when the caller leaves the extra out.
        intent.getBooleanExtra(SDK_SHOULD_GENERATE_CSR_KEY, true)
    }

    //SDK Utilities which are determined by class object
    val navigationUtil by lazy { NavigationUtil(shouldGenerateCSR, navigationPriorities) }

    // Other initial properties
    var navigationPriorities: Map<ScreenNavigation, Int> = hashMapOf(
        ScreenNavigation.SHAHKAAR to 1,
        ScreenNavigation.FURTHER_INFORMATION to 2,
        ScreenNavigation.FACE_RECOGNITION to 3,
        ScreenNavigation.SIGNATURE_PAD to 4
    )

    /**
     * The theme has to be set before super.onCreate and before views are inflated, or it would not
     * apply to this window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(
            if (isActivityTransparent) R.style.Theme_Translucent
            else R.style.Ixrimex_SDK_Theme
        )
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // In transparent mode the method returns early, so the toolbar listener, the graph and the
        // back callback are never set up.
        if (isActivityTransparent) {
            when (modalType) {
                ModalType.INSTALL_DASTINE_APP -> {
                    InstallDastineDialog.newInstance().show(supportFragmentManager, null)
                }

                ModalType.OPEN_DASTINE_APP -> {
                    OpenDastineDialog.newInstance().show(supportFragmentManager, null)
                }

                else -> {}
            }
            return
        }

        if (intent != null) {
            // The when in resolveStartDestinationId has no else branch, so these five values cover
            // every StartDestinationId. The empty else here only ever takes
            // REVOKE_CERTIFICATE_PAGE, which needs no bundle.
            startDestinationId?.let { startDestinationId ->
                viewModel.startDestinationId = startDestinationId
                when (startDestinationId) {
                    StartDestinationId.ENROLL -> {
                        initEnroll()
                    }

                    StartDestinationId.SIGN_TEXT -> {
                        initSignText()
                    }

                    StartDestinationId.SIGN_PDF -> {
                        initSignPdf()
                    }

                    StartDestinationId.PDF_VIEWER -> {
                        initShowPdf()
                    }

                    else -> {}
                }
            }
        }

        // The exit button cancels with no failure attached, and the caller gets RESULT_CANCELED
        // with no data.
        binding.toolbar.setOnExitClickListener { setResultCancel() }
        setNavigationGraph()
        setUpBackPressedCallback()
    }

    /**
     * The intent extras are passed as the start destination's arguments, so the first fragment can
     * read the same keys the caller sent.
     */
    private fun setNavigationGraph() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph)
        val startDestinationId = resolveStartDestinationId()
        navGraph.setStartDestination(startDestinationId)
        navController.setGraph(navGraph, intent.extras)
    }

    /**
     * A null startDestinationId throws here, which ends onCreate, because the graph cannot be
     * built without a start screen.
     */
    private fun resolveStartDestinationId(): Int {
        return when (startDestinationId
                ?: throw Exception("You must set methodType in getStartDestinationId function!")) {
            StartDestinationId.REVOKE_CERTIFICATE_PAGE -> {
                R.id.revokeCertificateFragment
            }

            StartDestinationId.ENROLL -> {
                // An enrollModel passed in by the caller skips phone entry when
                // shahkarVerifiedDateTime is true and faceRecognitionVerifiedDateTime or
                // signatureVerifiedDateTime is also true. With none passed, the start comes from
                // the priority map. With the default map, SHAHKAAR has value 1, so
                // navigationUtil.getDestinationId(SHAHKAAR) decides.
                viewModel.enrollModel?.run {
                    when {
                        shahkarVerifiedDateTime == true && (shahkarVerifiedDateTime == false || faceRecognitionVerifiedDateTime == true || signatureVerifiedDateTime == true) -> {
                            R.id.nationalCardInformationFragment
                        }

                        else -> R.id.phoneInputFragment
                    }
                } ?: let {
                    // First screen is the one with priority 1 (null if none has it)
                    val priorityNavigation =
                        navigationPriorities.entries.firstOrNull { it.value == 1 }?.key
                    // When no entry has priority 1, null is passed, and navigationUtil decides
                    // what that means.
                    navigationUtil.getDestinationId(priorityNavigation)
                }
            }

            StartDestinationId.SIGN_TEXT -> {
                R.id.splashFragment
            }

            StartDestinationId.SIGN_PDF -> {
                R.id.videoFragment
            }

            StartDestinationId.PDF_VIEWER -> {
                R.id.pdfViewerFragment
            }

        }
    }


    /**
     * Leaves viewModel.enrollModel untouched when the bundle is missing. That sends
     * resolveStartDestinationId to the priority-map branch.
     */
    private fun initEnroll() {
        val bundle = intent.getBundleExtra(SDK_ENROLL_BUNDLE_KEY)
        if (bundle != null) {
            val enrollModel =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(SDK_ENROLL_MODEL_KEY, EnrollModel::class.java)
                } else {
                    @Suppress("DEPRECATION") bundle.getParcelable<EnrollModel>(
                        SDK_ENROLL_MODEL_KEY
                    )
                }
            viewModel.enrollModel = enrollModel
        }
    }

    private fun initSignText() {

    }

    /**
     * A missing string key gives null. A missing certification level gives 0, because
     * Bundle.getInt defaults to zero.
     */
    private fun initSignPdf() {
        val bundle = intent.getBundleExtra(SDK_SIGN_PDF_BUNDLE_KEY)
        if (bundle != null) {
            val documentId = bundle.getString(SDK_SIGN_PDF_DOCUMENT_ID_KEY)
            val participantId = bundle.getString(SDK_SIGN_PDF_PARTICIPANT_ID_KEY)
            val certificationLevel = bundle.getInt(SDK_SIGN_PDF_CERTIFICATION_LEVEL_KEY)
            val reason = bundle.getString(SDK_SIGN_PDF_REASON_KEY)
            val location = bundle.getString(SDK_SIGN_PDF_LOCATION_KEY)
            viewModel.run {
                this.documentId = documentId
                this.participantId = participantId
                this.certificationLevel = certificationLevel
                this.reason = reason
                this.location = location
            }
        }
    }

    /**
     * Fills the same view-model fields as initSignPdf, but reads them from the show-PDF bundle and
     * its own keys.
     */
    private fun initShowPdf() {
        val bundle = intent.getBundleExtra(SDK_SHOW_PDF_BUNDLE_KEY)
        if (bundle != null) {
            val documentId = bundle.getString(SDK_SHOW_PDF_DOCUMENT_ID_KEY)
            val participantId = bundle.getString(SDK_SHOW_PDF_PARTICIPANT_ID_KEY)
            val certificationLevel = bundle.getInt(SDK_SHOW_PDF_CERTIFICATION_LEVEL_KEY)
            val reason = bundle.getString(SDK_SHOW_PDF_REASON_KEY)
            val location = bundle.getString(SDK_SHOW_PDF_LOCATION_KEY)
            viewModel.run {
                this.documentId = documentId
                this.participantId = participantId
                this.certificationLevel = certificationLevel
                this.reason = reason
                this.location = location
            }
        }
    }


    /**
     * Registered with this activity as owner, so the callback is removed when the activity is
     * destroyed.
     */
    private fun setUpBackPressedCallback() {
        // This callback is always enabled and takes over system back. On these three destinations
        // back finishes the activity; on any other it goes up a screen, or finishes on the first.
        onBackPressedDispatcher.addCallback(this) {
            when (navController.currentDestination?.id) {
                // navigateUp returns false when there is no screen left to go up to. In that case
                // the activity finishes instead of leaving the user on the first screen.
                R.id.pdfViewerFragment, R.id.phoneInputFragment, R.id.nationalCardInformationFragment -> finish()
                else -> if (!navController.navigateUp()) finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A listener is added on every resume, so the view model is told whenever the soft
        // keyboard opens or closes.
        KeyboardUtils.addKeyboardToggleListener(this) { isOpen ->
            viewModel.setIsKeyboardOpen(isOpen)
        }
    }

    override fun onNavigateUp(): Boolean {
        // Falls back to the platform handling only when the nav controller has no screen to go up
        // to.
        return navController.navigateUp() || super.onNavigateUp()
    }

    /**
     * Does nothing if there is no current destination, if the action id is not defined on it, or
     * if that action has no NavOptions of its own. Because of this, directions that are not valid
     * from the current screen are ignored quietly and never throw.
     */
    fun navigate(directions: NavDirections, navOptions: NavOptions? = null) {
        val currentDestination = navController.currentDestination ?: return
        val action = currentDestination.getAction(directions.actionId) ?: return
        val actionNavOptions = action.navOptions ?: return

        // A popUpToId of -1 means the action pops nothing. When the action does pop and the caller
        // also passed options, the caller's options are dropped. Instead, the action's four
        // animations and popUpTo target with its inclusive flag are rebuilt, so the back stack
        // keeps the pop the graph defines.
        if (navOptions != null && actionNavOptions.popUpToId != -1) {
            val updatedNavOptions = NavOptions.Builder().setEnterAnim(actionNavOptions.enterAnim)
                .setExitAnim(actionNavOptions.exitAnim)
                .setPopEnterAnim(actionNavOptions.popEnterAnim)
                .setPopExitAnim(actionNavOptions.popExitAnim)
                .setPopUpTo(actionNavOptions.popUpToId, actionNavOptions.isPopUpToInclusive()).build()
            navController.navigate(directions, updatedNavOptions)
            return
        }

        // A null navOptions here lets the controller use the action's own options from the graph.
        navController.navigate(directions, navOptions)
    }

    // Feed back

    internal fun setResultOk(message: String? = null) {
        // An empty or null message sends RESULT_OK with no data intent, so the caller must handle
        // a null Intent.
        if (!message.isNullOrEmpty()) {
            val intent = Intent()
            intent.putExtra(SDK_RESULT_OK_MESSAGE_KEY, message)
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_OK)
        }

        finish()
    }

    internal fun setResultPersonData(identificationId: String, message: String) {
        val intent = Intent()
        // The identification id goes under the person-data key and the message under the same key
        // setResultOk uses. The caller reads both from one RESULT_OK intent.
        intent.putExtra(SDK_ENROLL_PERSON_DATA_KEY, identificationId)
        intent.putExtra(SDK_RESULT_OK_MESSAGE_KEY, message)
        setResult(RESULT_OK, intent)
        finish()
    }

    internal fun setResultCancel(failure: EFailure? = null) {
        if (failure != null) {
            val intent = Intent()
            // The failure is attached under its own key only when given. Without one, the caller
            // sees a plain RESULT_CANCELED with no data intent, the same as the toolbar exit.
            intent.putExtra(SDK_RESULT_CANCELED_FAILURE_KEY, failure)
            setResult(RESULT_CANCELED, intent)
        } else {
            setResult(RESULT_CANCELED)
        }

        finish()
    }

}
