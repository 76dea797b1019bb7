/*
 * Carries the two values the national card camera screen receives, the card side and the card
 * type, and moves them into and out of a Bundle or a SavedStateHandle. toBundle and
 * toSavedStateHandle write each value under the keys "captureNationalIdSide" and
 * "captureNationalCardType", and fromBundle and fromSavedStateHandle read those same keys back, so
 * a key renamed on one side must be renamed on the other. Each value is stored as Parcelable if
 * its class implements that, otherwise as Serializable. On reading, a missing side is an error,
 * while a missing type falls back to NEW.
 */
package com.ixrimex.ixrimex_sdk.features.camera.national_card

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardSide
import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardType
import java.io.Serializable

/**
 * Side has no default and must always be supplied; type defaults to NEW, matching the fallback
 * used when a bundle or handle lacks its key.
 */
data class NationalCardCameraFragmentArgs(
    val captureNationalIdSide: CaptureNationalCardSide,
    val captureNationalCardType: CaptureNationalCardType = CaptureNationalCardType.NEW
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs on the declared class, not the value, so the branch is fixed for a given
    // class. An enum class takes the Serializable branch because java.lang.Enum implements
    // Serializable, and a class that is neither ends in UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java)) {
            result.putParcelable("captureNationalIdSide", this.captureNationalIdSide as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java)) {
            result.putSerializable("captureNationalIdSide",
                    this.captureNationalIdSide as Serializable)
        } else {
            throw UnsupportedOperationException(CaptureNationalCardSide::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike the side, the type has no throwing else branch: if its class were neither
        // Parcelable nor Serializable, the key would simply be left out, and fromBundle would then
        // read back NEW.
        if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardType::class.java)) {
            result.putParcelable("captureNationalCardType",
                    this.captureNationalCardType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CaptureNationalCardType::class.java)) {
            result.putSerializable("captureNationalCardType",
                    this.captureNationalCardType as Serializable)
        }
    return result
  }

  /**
   * Mirrors toBundle key for key and branch for branch, so both stores hold the same values and
   * either from method can read them back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java)) {
            result.set("captureNationalIdSide", this.captureNationalIdSide as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java)) {
            result.set("captureNationalIdSide", this.captureNationalIdSide as Serializable)
        } else {
            throw UnsupportedOperationException(CaptureNationalCardSide::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardType::class.java)) {
            result.set("captureNationalCardType", this.captureNationalCardType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CaptureNationalCardType::class.java)) {
            result.set("captureNationalCardType", this.captureNationalCardType as Serializable)
        }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NationalCardCameraFragmentArgs {
      // Setting the class loader lets the bundle unmarshal the argument classes through this
      // module's loader before any value is read.
      bundle.classLoader = NationalCardCameraFragmentArgs::class.java.classLoader
      val __captureNationalIdSide : CaptureNationalCardSide?
      if (bundle.containsKey("captureNationalIdSide")) {
        if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java) ||
                Serializable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java)) {
          // The cast to the nullable type lets a stored null reach the explicit check below
          // instead of failing inside the cast.
          __captureNationalIdSide = bundle.get("captureNationalIdSide") as CaptureNationalCardSide?
        } else {
          throw UnsupportedOperationException(CaptureNationalCardSide::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is rejected just like a missing one, since the property
        // is non-null.
        if (__captureNationalIdSide == null) {
          throw IllegalArgumentException("Argument \"captureNationalIdSide\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"captureNationalIdSide\" is missing and does not have an android:defaultValue")
      }
      val __captureNationalCardType : CaptureNationalCardType?
      if (bundle.containsKey("captureNationalCardType")) {
        if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardType::class.java) ||
                Serializable::class.java.isAssignableFrom(CaptureNationalCardType::class.java)) {
          __captureNationalCardType =
                  bundle.get("captureNationalCardType") as CaptureNationalCardType?
        } else {
          throw UnsupportedOperationException(CaptureNationalCardType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__captureNationalCardType == null) {
          throw IllegalArgumentException("Argument \"captureNationalCardType\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A bundle holding only the side key yields args with that side and type NEW.
        __captureNationalCardType = CaptureNationalCardType.NEW
      }
      return NationalCardCameraFragmentArgs(__captureNationalIdSide, __captureNationalCardType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        NationalCardCameraFragmentArgs {
      // Applies the same rules as fromBundle: a missing or null side throws
      // IllegalArgumentException, a missing type becomes NEW, and a null type throws.
      val __captureNationalIdSide : CaptureNationalCardSide?
      if (savedStateHandle.contains("captureNationalIdSide")) {
        if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java) ||
                Serializable::class.java.isAssignableFrom(CaptureNationalCardSide::class.java)) {
          __captureNationalIdSide =
              savedStateHandle.get<CaptureNationalCardSide?>("captureNationalIdSide")
        } else {
          throw UnsupportedOperationException(CaptureNationalCardSide::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__captureNationalIdSide == null) {
          throw IllegalArgumentException("Argument \"captureNationalIdSide\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"captureNationalIdSide\" is missing and does not have an android:defaultValue")
      }
      val __captureNationalCardType : CaptureNationalCardType?
      if (savedStateHandle.contains("captureNationalCardType")) {
        if (Parcelable::class.java.isAssignableFrom(CaptureNationalCardType::class.java) ||
                Serializable::class.java.isAssignableFrom(CaptureNationalCardType::class.java)) {
          __captureNationalCardType =
              savedStateHandle.get<CaptureNationalCardType?>("captureNationalCardType")
        } else {
          throw UnsupportedOperationException(CaptureNationalCardType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__captureNationalCardType == null) {
          throw IllegalArgumentException("Argument \"captureNationalCardType\" is marked as non-null but was passed a null value")
        }
      } else {
        __captureNationalCardType = CaptureNationalCardType.NEW
      }
      return NationalCardCameraFragmentArgs(__captureNationalIdSide, __captureNationalCardType)
    }
  }
}
