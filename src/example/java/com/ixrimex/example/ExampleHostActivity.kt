/*
 * Drives the SDK from an activity the way a host app would. onCreate starts BackendStandIn and
 * queues the jobs from the "job" extra, then either initializes the SDK or goes straight to the
 * queue. next pops one job and calls the matching IxrimexSDKManager entry point; only a callback's
 * success path, through answered, calls next again, so each job starts after the previous one
 * answered. failed and an unknown job stop the chain by setting finished and leave later jobs
 * queued. Every printed line also goes into lines.
 */
package com.ixrimex.example

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.configuration.callback.CheckUserCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.EnrollCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.GetCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.InitializeCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.RevokeCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.SignPDFCallback
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.stubs.server.BackendStandIn

/**
 * A host app's part and no more: it starts the backend stand-in (the SDK provider's server),
 * initializes the SDK with its address and credentials, then calls the entry points named in the
 * "job" extra (comma separated, each after the previous one answered) with the inputs in the other
 * extras, and prints every callback it receives. See README, "Running the SDK in a host".
 */
class ExampleHostActivity : FragmentActivity() {

    /**
     * Assigned in onCreate, so reading it earlier throws; onDestroy closes it.
     */
    lateinit var backend: BackendStandIn
        private set

    /** True once the last job has answered (or a job failed). */
    var finished = false
        private set

    /** Every line printed, in order, for a test that runs this host. */
    val lines = mutableListOf<String>()

    /**
     * Jobs still to run, in order: next takes from the front, while onCreate and call add at the
     * back. onCreate never queues "initialize", because it runs that step itself.
     */
    private val jobs = ArrayDeque<String>()

    /** Calls one more entry point, as the host app does when its user asks again later. */
    fun call(job: String) {
        // finished is reset because next sets it again once the queue empties. If an earlier job
        // failed and left jobs queued, next runs the oldest of those before this one. Passing
        // "initialize" here reaches the unknown-job branch, since only onCreate handles it.
        finished = false
        jobs.add(job)
        next()
    }

    /**
     * A missing extra gives default; an extra that is present but empty is returned as it is.
     */
    private fun input(name: String, default: String): String = intent.getStringExtra(name) ?: default

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backend = BackendStandIn.start()
        // Example: job="initialize, enroll,,signPDF" queues enroll and signPDF, dropping the empty
        // piece and "initialize". So initialization runs whether or not it is listed, unless the
        // initialize extra is "false".
        jobs.addAll(input("job", "initialize").split(',').map { it.trim() }.filter { it.isNotEmpty() && it != "initialize" })
        // Only the exact text "false" skips initialization; the first queued job then starts at
        // once, or finished becomes true if none is queued.
        if (input("initialize", "true") == "false") {
            next()
            return
        }
        // Inside with, username, password, clientId and clientSecret resolve on backend.settings,
        // so the SDK gets the credentials the backend was started with unless the password or
        // license extras override them.
        with(backend.settings) {
            print("initialize(${backend.baseUrl}, phone=${input("phone", "")}, nationalCode=${input("nationalCode", "")})")
            // SignPDFSource.valueOf throws IllegalArgumentException for a source extra that names
            // no constant, before the SDK is called.
            IxrimexSDKManager.initialize(
                this@ExampleHostActivity, backend.baseUrl, input("phone", ""), input("nationalCode", ""),
                input("license", LICENSE), username, input("password", password), clientId, clientSecret,
                SignPDFSource.valueOf(input("source", "IXRIMEX")),
                object : InitializeCallback {
                    // Success starts the first queued job; a failure ends the run before any job
                    // runs.
                    override fun onSuccess() = answered("InitializeCallback.onSuccess()")
                    override fun onFailure(failure: EFailure) = failed("InitializeCallback", failure)
                }
            )
        }
    }

    /**
     * The backend is closed before the superclass teardown.
     */
    override fun onDestroy() {
        backend.close()
        super.onDestroy()
    }

    private fun next() {
        // Each call removes exactly one job; an empty queue marks the run finished.
        val job = jobs.removeFirstOrNull() ?: run { finished = true; return }
        val phone = input("phone", "")
        val nationalCode = input("nationalCode", "")
        print("$job(...)")
        // Each branch passes the SDK a callback whose success path calls answered. reason and
        // certificationLevel go through toInt, so a non-numeric extra throws here, and the same
        // reason extra is a number for revokeCertificate but text for signPDF and showPdf. Boolean
        // extras are true only for "true". showPdf takes no callback and never calls answered, so
        // no job after it runs and finished stays false.
        when (job) {
            "checkUserCertificate" -> IxrimexSDKManager.checkUserCertificate(this, phone, nationalCode,
                object : CheckUserCertificateCallback {
                    override fun onCheckCertificate(status: Int) = answered("CheckUserCertificateCallback.onCheckCertificate(status=$status)")
                    override fun onFailure(failure: EFailure) = failed("CheckUserCertificateCallback", failure)
                })

            "revokeCertificate" -> IxrimexSDKManager.revokeCertificate(this, phone, nationalCode, input("reason", "1").toInt(),
                object : RevokeCertificateCallback {
                    override fun onSuccess(successMessage: String) = answered("RevokeCertificateCallback.onSuccess($successMessage)")
                    override fun onFailure(failure: EFailure) = failed("RevokeCertificateCallback", failure)
                })

            "enroll" -> IxrimexSDKManager.enroll(this, input("shouldCheckShahkar", "true").toBoolean(),
                input("shouldRevokeCertificate", "false").toBoolean(), activityResultRegistry,
                object : EnrollCallback {
                    override fun onSuccess(enrollPersonData: String, message: String) =
                        answered("EnrollCallback.onSuccess(enrollPersonData=$enrollPersonData, message=$message)")
                    override fun onFailure(failure: EFailure) = failed("EnrollCallback", failure)
                })

            "getCertificate" -> IxrimexSDKManager.getCertificate(this, activityResultRegistry,
                object : GetCertificateCallback {
                    // Any of the three values may be null and is then printed as "null".
                    override fun onGetCertificate(certificate: String?, errorMessage: String?, isDastineInstalled: Boolean?) =
                        answered("GetCertificateCallback.onGetCertificate(certificate=$certificate, errorMessage=$errorMessage, isDastineInstalled=$isDastineInstalled)")
                    override fun onFailure(failure: EFailure) = failed("GetCertificateCallback", failure)
                })

            "signPDF" -> IxrimexSDKManager.signPDF(this, input("isFaceNecessary", "false").toBoolean(),
                input("documentId", ""), input("participantId", ""), input("certificationLevel", "1").toInt(),
                input("reason", "تایید"), input("location", "تهران"), activityResultRegistry,
                object : SignPDFCallback {
                    override fun onSuccess(message: String) = answered("SignPDFCallback.onSuccess($message)")
                    override fun onFailure(failure: EFailure) = failed("SignPDFCallback", failure)
                    // Only prints: it neither advances the queue nor sets finished.
                    override fun onLoading(isLoading: Boolean) = print("SignPDFCallback.onLoading($isLoading)")
                })

            "showPdf" -> IxrimexSDKManager.showPdf(this, input("documentId", ""), intent.getStringExtra("participantId"),
                input("certificationLevel", "1").toInt(), input("reason", "تایید"), input("location", "تهران"))

            "isDastineInstalled" -> answered("isDastineInstalled = ${IxrimexSDKManager.isDastineInstalled(this)}")

            "disconnect" -> {
                // This branch and isDastineInstalled answer synchronously, so next recurses
                // straight into the following job on the same stack.
                IxrimexSDKManager.disconnect()
                answered("disconnected")
            }

            else -> {
                // Ends the run like a failure; jobs after it stay queued for a later call.
                print("unknown job $job")
                finished = true
            }
        }
    }

    /**
     * The success path that every callback shares: print, then start the next job.
     */
    private fun answered(line: String) {
        print(line)
        next()
    }

    /**
     * Stops the chain without running later jobs; the EFailure's code and description are printed.
     */
    private fun failed(callback: String, failure: EFailure) {
        print("$callback.onFailure(code=${failure.code}, description=${failure.description})")
        finished = true
    }

    /**
     * lines holds the same lines in the same order as the console, but without the "[host]"
     * prefix.
     */
    private fun print(line: String) {
        lines += line
        println("[host] $line")
    }

    private companion object {
        /** The license the SDK provider gave this host (the SDK checks only that there is one). */
        const val LICENSE = "example-host-license"
    }
}
