/*
 * Builds the NavDirections this screen can navigate with. One is a plain action to the phone input
 * screen that carries no arguments. The other is the global questions dialog action, delegated to
 * NavGraphDirections.
 */
package com.ixrimex.ixrimex_sdk.features.revoke_certificate

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

class RevokeCertificateFragmentDirections private constructor() {
    companion object {
        fun actionRevokeCertificateFragmentToPhoneInputFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_revokeCertificateFragment_to_phoneInputFragment)

        /**
         * fieldsArgs defaults to null and is passed through unchanged.
         */
        fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs?=null): NavDirections =
            NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
    }
}
