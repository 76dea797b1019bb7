/*
 * Holds the two required string arguments and converts them to and from a Bundle or a
 * SavedStateHandle. Both directions use the keys "phoneNumber" and "nationalCode", so renaming a
 * key means changing every writer and reader together. Neither reader supplies defaults: a missing
 * key or a null value ends in IllegalArgumentException instead of an empty string.
 */
package com.ixrimex.ixrimex_sdk.features.revoke_certificate

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RevokeCertificateFragmentArgs(
    val phoneNumber: String,
    val nationalCode: String,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("nationalCode", this.nationalCode)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["phoneNumber"] = this.phoneNumber
        result["nationalCode"] = this.nationalCode
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RevokeCertificateFragmentArgs {
            // Sets the bundle's class loader before any read, so that unparcelling the bundle uses
            // this class's loader.
            bundle.classLoader = RevokeCertificateFragmentArgs::class.java.classLoader
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __nationalCode : String?
            if (bundle.containsKey("nationalCode")) {
                __nationalCode = bundle.getString("nationalCode")
                if (__nationalCode == null) {
                    throw IllegalArgumentException("Argument \"nationalCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"nationalCode\" is missing and does not have an android:defaultValue")
            }
            // The arguments are checked in order. For example, a bundle holding phoneNumber but
            // lacking nationalCode reads the phone number successfully, then throws the
            // missing-argument error for nationalCode.
            return RevokeCertificateFragmentArgs(__phoneNumber, __nationalCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RevokeCertificateFragmentArgs {
            val __phoneNumber : String?
            if (savedStateHandle.contains("phoneNumber")) {
                __phoneNumber = savedStateHandle["phoneNumber"]
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __nationalCode : String?
            if (savedStateHandle.contains("nationalCode")) {
                __nationalCode = savedStateHandle["nationalCode"]
                if (__nationalCode == null) {
                    throw IllegalArgumentException("Argument \"nationalCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"nationalCode\" is missing and does not have an android:defaultValue")
            }
            return RevokeCertificateFragmentArgs(__phoneNumber, __nationalCode)
        }
    }
}
