/*
 * Keeps the chosen SignPDFSource in its own shared-preferences file. The value is written as JSON
 * with the shared Gson instance from AppModule and parsed back on read. removeAllValues clears
 * that one key.
 */
package com.ixrimex.ixrimex_sdk.core.data.local.shared_preferences

import android.content.Context
import com.ixrimex.ixrimex_sdk.core.base.data.shared_preferences.BaseSharedPreference
import com.ixrimex.ixrimex_sdk.core.di.AppModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource

internal class SignPdfSharedPreferences(private val context: Context) :
    BaseSharedPreference(context, PREFS_NAME) {
    override fun removeAllValues() {
        super.remove(SOURCE)
    }


    /**
     * The value is stored in its Gson JSON form, so getSource must parse it with the same
     * SignPDFSource type.
     */
    fun saveSource(source: SignPDFSource) = super.save(SOURCE, AppModule.gson.toJson(source))
    fun getSource(): SignPDFSource = AppModule.gson.fromJson(super.getString(SOURCE, ""), SignPDFSource::class.java)

    companion object {
        private const val PREFS_NAME = "emz@no-sign-pdf-preferences"
        private const val SOURCE = "SOURCE"
    }
}
