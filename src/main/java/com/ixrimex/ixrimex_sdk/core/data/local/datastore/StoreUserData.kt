/*
 * Keeps one boolean, whether the user picks from the gallery, in a Preferences DataStore and
 * exposes it as a Flow. Reads go through preferencesFlow, which turns read IOExceptions into empty
 * preferences; isPickFromGalleryFlow then maps the key to a Boolean. saveUserData writes the key
 * in an atomic edit, and collectors of the flow then receive the new value.
 */
package com.ixrimex.ixrimex_sdk.core.data.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

internal class StoreUserData(
    private val context: Context
) {

    companion object {
        // Shared by all instances so only one DataStore exists for the file
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = "emz@no-preferences"
        )

        val userPickFromGallery = booleanPreferencesKey("userPickFromGallery")
    }

    private val preferencesFlow: Flow<Preferences> = context.dataStore.data
        .catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading
            // data
            if (exception is IOException) {
                // Emitting empty preferences lets isPickFromGalleryFlow fall back to false instead
                // of failing the collector.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }


    /**
     * A missing key yields false, so collectors see false before the first save.
     */
    val isPickFromGalleryFlow: Flow<Boolean> = preferencesFlow
        .map { preferences ->
            preferences[userPickFromGallery] ?: false
        }


    suspend fun saveUserData(pickFromGallery: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[userPickFromGallery] = pickFromGallery
        }
    }
}
