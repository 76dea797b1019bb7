/*
 * Holds the user's identification id, national code, phone number and serial number, plus a flag
 * for the Shahkaar check, each under its own key in one shared-preferences file. The text getters
 * return an empty string for a missing value, so callers get a non-null String. removeAllValues
 * clears all five keys and has to be kept in step with the companion's key list.
 */
package com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences

import android.content.Context
import com.ixrimex.ixrimex_sdk.core.base.data.shared_preferences.BaseSharedPreference

internal class UserSharedPreferences(private val context: Context) :
    BaseSharedPreference(context, PREFS_NAME) {
    override fun removeAllValues() {
        super.remove(IDENTIFICATION_ID)
        super.remove(NATIONAL_CODE)
        super.remove(PHONE_NUMBER)
        super.remove(SERIAL_NUMBER)
        super.remove(CHECK_SHAHKAAR)
    }


    fun saveIdentificationId(id: String) =
        super.save(IDENTIFICATION_ID, id)

    fun getIdentificationId(): String = super.getString(IDENTIFICATION_ID, null) ?: ""

    fun saveNationalCode(nationalCode: String?) = super.save(NATIONAL_CODE, nationalCode)
    fun getNationalCode(): String = super.getString(NATIONAL_CODE, null) ?: ""

    fun savePhoneNumber(phoneNumber: String?) = super.save(PHONE_NUMBER, phoneNumber)
    fun getPhoneNumber(): String = super.getString(PHONE_NUMBER, "") ?: ""

    fun saveSerialNumber(serialNumber: String?) = super.save(SERIAL_NUMBER, serialNumber)
    fun getSerialNumber(): String = super.getString(SERIAL_NUMBER, null) ?: ""

    fun saveCheckShahkaar(shahkaar: Boolean) = super.save(CHECK_SHAHKAAR, shahkaar)
    /**
     * The default is true, so the check is on until saveCheckShahkaar(false) is stored, and it is
     * on again after removeAllValues clears the key.
     */
    fun shouldCheckShahkaar(): Boolean = super.getBoolean(CHECK_SHAHKAAR, true)



    companion object {
        private const val PREFS_NAME = "emz@no-user-preferences"
        private const val IDENTIFICATION_ID = "IDENTIFICATION_ID"
        // The stored key is NATIONAL_Code in mixed case; renaming it would orphan values already
        // saved under this key.
        private const val NATIONAL_CODE = "NATIONAL_Code"
        private const val PHONE_NUMBER = "PHONE_NUMBER"
        private const val SERIAL_NUMBER = "SERIAL_NUMBER"
        private const val CHECK_SHAHKAAR = "CHECK_SHAHKAAR"
    }
}
