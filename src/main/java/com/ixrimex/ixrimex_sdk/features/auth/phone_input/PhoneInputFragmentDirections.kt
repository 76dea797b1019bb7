/*
 * Builds the NavDirections for the moves out of the phone-input screen, plus one global action.
 * Each factory returns an object that pairs an action id with an arguments Bundle. The two private
 * data classes build that Bundle afresh on every read of arguments, from the values given to the
 * factory. The global action is forwarded to NavGraphDirections, so it can be reached through this
 * class as well.
 */
package com.ixrimex.ixrimex_sdk.features.auth.phone_input

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class PhoneInputFragmentDirections private constructor() {
    companion object {
        /**
         * enrollModel defaults to null, so callers may navigate without one.
         */
        fun actionPhoneInputFragmentToNationalCardInformationFragment(
            enrollModel: EnrollModel? = null
        ): NavDirections = ActionPhoneInputFragmentToNationalCardInformationFragment(enrollModel)

        /**
         * ActionOnlyNavDirections carries just the action id, with an empty arguments Bundle.
         */
        fun actionPhoneInputFragmentToVerifyCodeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_phoneInputFragment_to_verifyCodeFragment)

        fun actionPhoneInputFragmentToRevokeCertificateFragment(
            phoneNumber: String,
            nationalCode: String
        ): NavDirections = ActionPhoneInputFragmentToRevokeCertificateFragment(phoneNumber, nationalCode)

        fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
            NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
    }

    private data class ActionPhoneInputFragmentToNationalCardInformationFragment(
        val enrollModel: EnrollModel? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_phoneInputFragment_to_nationalCardInformationFragment

        /**
         * Each access builds a new Bundle. The class check runs on EnrollModel's type, not on the
         * value: Parcelable is tried before Serializable, and if EnrollModel is neither, the
         * bundle stays empty. A null enrollModel is stored as a null value under the key
         * "enrollModel".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EnrollModel::class.java)) {
                    result.putParcelable("enrollModel", enrollModel as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(EnrollModel::class.java)) {
                    result.putSerializable("enrollModel", enrollModel as Serializable?)
                }
                return result
            }
    }

    /**
     * Both strings are required. Being a data class, two instances with equal phoneNumber and
     * nationalCode compare equal.
     */
    private data class ActionPhoneInputFragmentToRevokeCertificateFragment(
        val phoneNumber: String,
        val nationalCode: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_phoneInputFragment_to_revokeCertificateFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each value is stored under a key spelled exactly like its property name.
                result.putString("phoneNumber", phoneNumber)
                result.putString("nationalCode", nationalCode)
                return result
            }
    }
}
