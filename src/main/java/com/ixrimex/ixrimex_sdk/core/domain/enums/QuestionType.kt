/*
 * Lists the input kinds a question can have, each paired with a wire key that Gson also reads
 * through @SerializedName, and makes the type Parcelable so it can travel in Bundles. Parcelling
 * writes the constant name, not the key, and reading resolves that name with valueOf, so both
 * directions depend on constant names staying stable.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class QuestionType(val key: String) : Parcelable {
    /**
     * Each SerializedName value must equal the constant's key, or Gson and key would disagree.
     */
    @SerializedName("text")
    TEXT("text"),

    @SerializedName("persian-text")
    PERSIAN_TEXT("persian-text"),

    @SerializedName("english-text")
    ENGLISH_TEXT("english-text"),

    @SerializedName("number")
    NUMBER("number"),

    @SerializedName("email")
    EMAIL("email"),

    @SerializedName("phone-number")
    PHONE_NUMBER("phone-number"),

    @SerializedName("bank-cart-number")
    BANK_CART_NUMBER("bank-cart-number"),

    @SerializedName("bank-sheba")
    BANK_SHEBA("bank-sheba"),

    @SerializedName("postal-code")
    POSTAL_CODE("postal-code"),

    @SerializedName("national-code")
    NATIONAL_CODE("national-code"),

    @SerializedName("persian-date")
    PERSIAN_DATE("persian-date"),

    @SerializedName("english-date")
    ENGLISH_DATE("english-date"),

    @SerializedName("location-picker")
    LOCATION_PICKER("location-picker");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionType> = object : Parcelable.Creator<QuestionType> {
            override fun createFromParcel(parcel: Parcel): QuestionType {
                // A null string fails on !!, and an unknown name makes valueOf throw
                // IllegalArgumentException.
                return QuestionType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<QuestionType?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * True only for PERSIAN_DATE, ENGLISH_DATE and LOCATION_PICKER; every other type returns
     * false.
     */
    fun areNotEditable(): Boolean =
        this == PERSIAN_DATE || this == ENGLISH_DATE || this == LOCATION_PICKER

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // Writes the name, for example PERSIAN_DATE rather than persian-date, to match valueOf in
        // createFromParcel.
        parcel.writeString(name)
    }
}
