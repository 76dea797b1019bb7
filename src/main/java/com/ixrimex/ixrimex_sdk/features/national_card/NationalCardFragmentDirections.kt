/*
 * Builds the navigation actions that leave the national card screen: one to the camera screen
 * carrying which card side and card type to capture, and one to the global questions dialog, which
 * is handed off to NavGraphDirections. The private constructor leaves the companion factories as
 * the only entry points. Each camera action packs its two arguments into a Bundle only when its
 * arguments property is read.
 */
package com.ixrimex.ixrimex_sdk.features.national_card

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardSide
import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardType
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs

import java.io.Serializable

class NationalCardFragmentDirections private constructor() {
    companion object {
        /**
         * Card type defaults to NEW, so callers that pass only a side get the new-card flow.
         */
        fun actionNationalCardFragmentToNationalCardCameraFragment(
            captureNationalIdSide: CaptureNationalCardSide,
            captureNationalCardType: CaptureNationalCardType = CaptureNationalCardType.NEW
        ): NavDirections = ActionNationalCardFragmentToNationalCardCameraFragment(
            captureNationalIdSide,
            captureNationalCardType
        )

        /**
         * Delegates to the graph-wide action so this screen can open the questions dialog without
         * a local action id; a null fieldsArgs is passed through unchanged.
         */
        fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections {
            return NavGraphDirections.actionGlobalQuestionsDialog(fieldsArgs)
        }
    }

    /**
     * As a data class it compares equal to another action with the same side and type.
     */
    private data class ActionNationalCardFragmentToNationalCardCameraFragment(
        val captureNationalIdSide: CaptureNationalCardSide,
        val captureNationalCardType: CaptureNationalCardType = CaptureNationalCardType.NEW
    ) : NavDirections {
        override val actionId: Int = R.id.action_nationalCardFragment_to_nationalCardCameraFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The checks test the class, not the value, so the branch taken is fixed for each
                // enum. A Kotlin enum implements Serializable through java.lang.Enum, so unless
                // the enum is also Parcelable the side is stored with putSerializable.
                if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java)) {
                    result.putParcelable("captureNationalIdSide", captureNationalIdSide as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java)) {
                    result.putSerializable("captureNationalIdSide", captureNationalIdSide as Serializable)
                } else {
                    // Reached only when the side's class is neither Parcelable nor Serializable,
                    // and it fails when arguments is read, not when the action is built.
                    throw UnsupportedOperationException(CaptureNationalCardSide::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The card type follows the same Parcelable-then-Serializable order but has no
                // throwing branch, so a type that is neither would be left out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardType::class.java)) {
                    result.putParcelable("captureNationalCardType",
                            captureNationalCardType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CaptureNationalCardType::class.java)) {
                    result.putSerializable("captureNationalCardType",
                            captureNationalCardType as Serializable)
                }
                // A new Bundle is built on every read of arguments, so edits to a returned Bundle
                // do not carry over to the next read.
                return result
            }
    }
}
