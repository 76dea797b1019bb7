/*
 * Wraps one private SharedPreferences file, named by the subclass, with typed getters and setters
 * that take nullable values. All writes go through a single editor created at construction and are
 * committed with apply, so each write is visible in memory at once and reaches disk
 * asynchronously. Subclasses supply removeAllValues.
 */
package com.ixrimex.ixrimex_sdk.core.base.data.shared_preferences

import android.content.Context
import android.content.SharedPreferences

/**
Base class that provide the wrapper for android shared preferences
 */
abstract class BaseSharedPreference(private val context: Context, private val preferencesName: String) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    /**
     * One editor is reused for every write, and each apply commits whatever that editor has
     * pending.
     */
    private val sharedPreferencesEditor = sharedPreferences.edit()

    /**
     * Reading a key that was stored under another type throws ClassCastException.
     */
    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    operator fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun getString(key: String, defValue: String? = ""): String? {
        return sharedPreferences.getString(key, defValue)
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        return sharedPreferences.getLong(key, defValue)
    }

    /**
     * A null value is skipped, so the key keeps its previous value rather than being cleared; use
     * remove to clear it.
     */
    fun save(key: String, value: Boolean?) {
        value?.run {
            sharedPreferencesEditor.putBoolean(key, this).apply()
        }
    }

    fun save(key: String, value: String?) {
        value?.run {
            sharedPreferencesEditor.putString(key, this).apply()
        }
    }

    fun save(key: String, value: Int?) {
        value?.run {
            sharedPreferencesEditor.putInt(key, this).apply()
        }
    }

    fun save(key: String, value: Long?) {
        value?.run {
            sharedPreferencesEditor.putLong(key, this).apply()
        }
    }

    fun remove(key: String) {
        sharedPreferencesEditor.remove(key).apply()
    }

    abstract fun removeAllValues()

    companion object {
        const val BASE_NAME = "emz@no"
    }
}
