/*
 * Handles only SMS Retriever broadcasts: it reads the Status from the extras and hands the outcome
 * to whichever listener was set, so a broadcast that arrives before
 * setSmsBroadcastReceiverListener is dropped.
 */
package com.ixrimex.ixrimex_sdk.core.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS user-consent broadcast. On success the listener gets the consent intent to
 * launch; on timeout it gets onFailure.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * Holds one listener; each set call replaces the previous one.
     */
    private var smsBroadcastReceiverListener: SmsBroadcastReceiverListener? = null

    fun setSmsBroadcastReceiverListener(listener: SmsBroadcastReceiverListener) {
        smsBroadcastReceiverListener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // No extras, or an EXTRA_STATUS that is not a Status, ends handling with no callback.
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        // Codes other than SUCCESS and TIMEOUT reach neither callback.
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> smsBroadcastReceiverListener?.onSuccess(
                extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
            )

            CommonStatusCodes.TIMEOUT -> smsBroadcastReceiverListener?.onFailure()
        }
    }

    interface SmsBroadcastReceiverListener {
        fun onSuccess(intent: Intent?)

        fun onFailure()
    }
}
