/*
 * Switches a context to Persian. updateResources sets the process-wide default locale to it and
 * applies it and its layout direction to the configuration. It returns a new context built from
 * that configuration, which callers must use in place of the one they passed in.
 */
package com.ixrimex.ixrimex_sdk.core.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleManager {
    fun setLocale(context: Context): Context {
        return updateResources(context)
    }

    private fun updateResources(context: Context, locale: Locale = Locale("fa")): Context {
        Locale.setDefault(locale)
        val configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
