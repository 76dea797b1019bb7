/*
 * Moves the optional fieldsArgs navigation argument into and out of a Bundle or SavedStateHandle
 * under the key "fieldsArgs". The write methods test FieldsArgs against Parcelable first, then
 * Serializable, and store nothing if it is neither. The read methods return null when the key is
 * absent. They throw UnsupportedOperationException when the key is present but FieldsArgs
 * implements neither interface.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer.sheet

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs
import java.io.Serializable

data class QuestionsDialogArgs(
  val fieldsArgs: FieldsArgs? = null,
) : NavArgs {
  /**
   * Suppresses the cast warning, since only the branch matching the interface FieldsArgs actually
   * implements runs.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(FieldsArgs::class.java)) {
      result.putParcelable("fieldsArgs", this.fieldsArgs as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(FieldsArgs::class.java)) {
      result.putSerializable("fieldsArgs", this.fieldsArgs as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(FieldsArgs::class.java)) {
      result.set("fieldsArgs", this.fieldsArgs as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(FieldsArgs::class.java)) {
      result.set("fieldsArgs", this.fieldsArgs as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionsDialogArgs {
      // Lets the Bundle find the FieldsArgs class when it unparcels the stored value.
      bundle.classLoader = QuestionsDialogArgs::class.java.classLoader
      val __fieldsArgs : FieldsArgs?
      if (bundle.containsKey("fieldsArgs")) {
        if (Parcelable::class.java.isAssignableFrom(FieldsArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(FieldsArgs::class.java)) {
          // A key stored with a null value reads back as null.
          __fieldsArgs = bundle.get("fieldsArgs") as FieldsArgs?
        } else {
          throw UnsupportedOperationException(FieldsArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __fieldsArgs = null
      }
      return QuestionsDialogArgs(__fieldsArgs)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuestionsDialogArgs {
      val __fieldsArgs : FieldsArgs?
      if (savedStateHandle.contains("fieldsArgs")) {
        if (Parcelable::class.java.isAssignableFrom(FieldsArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(FieldsArgs::class.java)) {
          __fieldsArgs = savedStateHandle.get("fieldsArgs") as FieldsArgs?
        } else {
          throw UnsupportedOperationException(FieldsArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __fieldsArgs = null
      }
      return QuestionsDialogArgs(__fieldsArgs)
    }
  }
}
