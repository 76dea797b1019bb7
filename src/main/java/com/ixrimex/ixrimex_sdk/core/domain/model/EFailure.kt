/*
 * Carries an Int error code and an optional description, and is Parcelable so failures can cross
 * Bundles or Intents. writeToParcel and createFromParcel must keep the same order: int first, then
 * string.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

import android.os.Parcel
import android.os.Parcelable

data class EFailure(val code: Int, val description: String? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EFailure> = object : Parcelable.Creator<EFailure> {
            override fun createFromParcel(parcel: Parcel): EFailure {
                return EFailure(
                    parcel.readInt(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<EFailure?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(code)
        parcel.writeString(description)
    }
}
