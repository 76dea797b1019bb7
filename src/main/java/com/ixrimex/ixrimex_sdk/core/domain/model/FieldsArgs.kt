/*
 * A WorkflowData list that meets the Parcelable contract. Writing puts one marker int, and reading
 * consumes it and returns an empty list.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrimex.ixrimex_sdk.core.data.network.model.WorkflowData

class FieldsArgs : ArrayList<WorkflowData>(), Parcelable {

    // Only a marker is written; the list contents are not parcelled
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldsArgs> {
        override fun createFromParcel(parcel: Parcel): FieldsArgs {
            // The marker is consumed so the parcel's position matches what writeToParcel wrote.
            parcel.readInt()
            return FieldsArgs()
        }

        override fun newArray(size: Int): Array<FieldsArgs?> {
            return arrayOfNulls(size)
        }
    }

}
