/*
 * Describes one workflow field with a rule, value, page number, position and size, read from JSON
 * by Gson and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must walk the properties in the same order. Strings are written
 * directly. Every other nullable value is preceded by an int flag, and the reader checks that flag
 * before reading the value.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrimex.ixrimex_sdk.core.domain.enums.QuestionType
import com.google.gson.annotations.SerializedName

data class WorkflowData(
    @SerializedName("id")
    val id: String?,

    @SerializedName("rule")
    val rule: QuestionType?,

    @SerializedName("value")
    val value: String?,

    @SerializedName("x")
    val x: Double?,

    @SerializedName("y")
    val y: Double?,

    @SerializedName("page")
    val page: Int?,

    @SerializedName("width")
    val width: Double?,

    @SerializedName("height")
    val height: Double?,

    @SerializedName("required")
    val required: Boolean?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("earlyAssign")
    val earlyAssign: Boolean?
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This order is the parcel layout, so adding or reordering a property means changing
     * createFromParcel the same way; otherwise every later read shifts and returns wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        if (rule == null) writeInt(0)
        else {
            writeInt(1)
            // The rule writes its own payload through QuestionType's Parcelable, so the reader
            // must delegate to QuestionType.CREATOR at exactly this point.
            rule.writeToParcel(out, flags)
        }

        // Strings take no presence flag because writeString records null itself and readString
        // gives it back.
        writeString(value)

        if (x == null) writeInt(0)
        else {
            writeInt(1)
            writeDouble(x)
        }

        if (y == null) writeInt(0)
        else {
            writeInt(1)
            writeDouble(y)
        }

        if (page == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(page)
        }

        if (width == null) writeInt(0)
        else {
            writeInt(1)
            writeDouble(width)
        }

        if (height == null) writeInt(0)
        else {
            writeInt(1)
            writeDouble(height)
        }

        if (required == null) writeInt(0)
        else {
            writeInt(1)
            // Booleans travel as ints: true is written as flag 1 then 1, false as 1 then 0, and
            // null as a single 0.
            writeInt(if (required) 1 else 0)
        }

        writeString(title)
        writeString(name)

        if (earlyAssign == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(if (earlyAssign) 1 else 0)
        }
    }

    /**
     * Each Exists flag decides whether the next slot is consumed, so for a null x the reader takes
     * one int and goes straight on to y's flag.
     */
    class Creator : Parcelable.Creator<WorkflowData> {
        override fun createFromParcel(parcel: Parcel): WorkflowData = with(parcel) {
            val id = readString()
            val ruleExists = readInt() != 0
            val rule = if (ruleExists) QuestionType.CREATOR.createFromParcel(this) else null
            val value = readString()
            val xExists = readInt() != 0
            val x = if (xExists) readDouble() else null
            val yExists = readInt() != 0
            val y = if (yExists) readDouble() else null
            val pageExists = readInt() != 0
            val page = if (pageExists) readInt() else null
            val widthExists = readInt() != 0
            val width = if (widthExists) readDouble() else null
            val heightExists = readInt() != 0
            val height = if (heightExists) readDouble() else null
            val requiredExists = readInt() != 0
            // Any nonzero int reads as true, which matches the 1 that writeToParcel writes for
            // true.
            val required = if (requiredExists) readInt() != 0 else null
            val title = readString()
            val name = readString()
            val earlyAssignExists = readInt() != 0
            val earlyAssign = if (earlyAssignExists) readInt() != 0 else null

            WorkflowData(id, rule, value, x, y, page, width, height, required, title, name, earlyAssign)
        }

        override fun newArray(size: Int): Array<WorkflowData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkflowData> = Creator()
    }
}
