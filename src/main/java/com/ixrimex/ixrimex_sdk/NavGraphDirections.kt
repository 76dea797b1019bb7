/*
 * Builds the navigation action that opens the questions dialog, carrying an optional FieldsArgs in
 * its arguments Bundle; the private constructor leaves the companion factory as the only way in.
 */
package com.ixrimex.ixrimex_sdk

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs
import java.io.Serializable

class NavGraphDirections private constructor() {
    private data class ActionGlobalQuestionsDialog(
        val fieldsArgs: FieldsArgs? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_questionsDialog
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the class, not the value, so a null fieldsArgs still takes the
                // Parcelable or Serializable branch and is stored as null; if FieldsArgs is
                // neither, the Bundle stays empty.
                if (Parcelable::class.java.isAssignableFrom(FieldsArgs::class.java)) {
                    result.putParcelable("fieldsArgs", this.fieldsArgs as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FieldsArgs::class.java)) {
                    result.putSerializable("fieldsArgs", this.fieldsArgs as Serializable?)
                }

                return result
            }
    }

    companion object {
        fun actionGlobalQuestionsDialog(fieldsArgs: FieldsArgs? = null): NavDirections =
            ActionGlobalQuestionsDialog(fieldsArgs)
    }
}
