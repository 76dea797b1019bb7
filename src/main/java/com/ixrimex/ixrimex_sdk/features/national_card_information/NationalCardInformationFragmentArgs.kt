/*
 * Holds the optional enroll model handed to the national card screen and moves it in and out of a
 * Bundle or a SavedStateHandle under the key "enrollModel". The writers pick Parcelable or
 * Serializable storage by checking EnrollModel's class at runtime, testing Parcelable first. The
 * readers take the value back out with the same key. A missing key gives null, while a present key
 * with a type that is neither Parcelable nor Serializable throws UnsupportedOperationException.
 */
package com.ixrimex.ixrimex_sdk.features.national_card_information

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import java.io.Serializable

data class NationalCardInformationFragmentArgs(
    val enrollModel: EnrollModel? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // If EnrollModel is both Parcelable and Serializable, only the Parcelable branch runs. If
        // it is neither, nothing is written and fromBundle later returns null.
        if (Parcelable::class.java.isAssignableFrom(EnrollModel::class.java)) {
            result.putParcelable("enrollModel", this.enrollModel as? Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EnrollModel::class.java)) {
            result.putSerializable("enrollModel", this.enrollModel as? Serializable)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(EnrollModel::class.java)) {
            result.set("enrollModel", this.enrollModel as? Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EnrollModel::class.java)) {
            result.set("enrollModel", this.enrollModel as? Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NationalCardInformationFragmentArgs {
            // The class loader is set before reading so that unparcelling can resolve
            // EnrollModel's class.
            bundle.setClassLoader(NationalCardInformationFragmentArgs::class.java.classLoader)
            val __enrollModel : EnrollModel?
            if (bundle.containsKey("enrollModel")) {
                if (Parcelable::class.java.isAssignableFrom(EnrollModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(EnrollModel::class.java)) {
                    // A key stored with a null value reads back as null through the nullable cast.
                    __enrollModel = bundle.get("enrollModel") as EnrollModel?
                } else {
                    throw UnsupportedOperationException(EnrollModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __enrollModel = null
            }
            return NationalCardInformationFragmentArgs(__enrollModel)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NationalCardInformationFragmentArgs {
            val __enrollModel : EnrollModel?
            if (savedStateHandle.contains("enrollModel")) {
                if (Parcelable::class.java.isAssignableFrom(EnrollModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(EnrollModel::class.java)) {
                    __enrollModel = savedStateHandle.get<EnrollModel?>("enrollModel")
                } else {
                    throw UnsupportedOperationException(EnrollModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key is not an error; the argument simply defaults to null, matching
                // the constructor default.
                __enrollModel = null
            }
            return NationalCardInformationFragmentArgs(__enrollModel)
        }
    }
}
