/*
 * Carries an enrollment record's identifiers and verification flags and implements Parcelable by
 * hand. writeToParcel and createFromParcel must stay in the same field order. Strings are written
 * directly. Each nullable Int or Boolean is preceded by an int presence flag, and Booleans are
 * stored as 1 or 0. Adding or reordering a field on only one side shifts every later read.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

import android.os.Parcel
import android.os.Parcelable

data class EnrollModel(
    val id: String? = null,
    val type: Int? = null,
    val phoneNumber: String? = null,
    val nationalCode: String? = null,
    val shahkarVerifiedDateTime: Boolean? = null,
    val faceRecognitionVerifiedDateTime: Boolean? = null,
    val signatureVerifiedDateTime: Boolean? = null,
    val hasCertificate: Boolean? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // For type = 5 this writes 1 then 5, and null writes only 0, so the reader takes a second
        // int only after a non-zero flag.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)

        }
        parcel.writeString(phoneNumber)
        parcel.writeString(nationalCode)
        if (shahkarVerifiedDateTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The reader maps any non-zero value back to true.
            parcel.writeInt(if (shahkarVerifiedDateTime) 1 else 0)
        }
        if (faceRecognitionVerifiedDateTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (faceRecognitionVerifiedDateTime) 1 else 0)
        }
        if (signatureVerifiedDateTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (signatureVerifiedDateTime) 1 else 0)
        }
        if (hasCertificate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasCertificate) 1 else 0)
        }
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android Parcelable framework finds the creator through a static field with this name.
     */
    companion object CREATOR : Parcelable.Creator<EnrollModel> {
        override fun createFromParcel(parcel: Parcel): EnrollModel {
            // Nullable values are preceded by a presence flag (0 = null)
            return EnrollModel(
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
            )
        }

        /**
         * This returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<EnrollModel?> {
            return arrayOfNulls(size)
        }
    }
}
