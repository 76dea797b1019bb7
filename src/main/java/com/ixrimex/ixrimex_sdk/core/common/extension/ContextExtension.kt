/*
 * Context helpers for theme colors, the Dastine app and the system app-info screen. Each color
 * getter resolves one SDK theme attribute through getColorFromAttr and then overrides its alpha
 * byte with ColorUtils.setAlphaComponent. isDastineInstalled strips system apps from the
 * installed-application list before searching it. openDastineApp and openAppInfo start activities
 * from the receiving Context.
 */
package com.ixrimex.ixrimex_sdk.core.common.extension

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.IntRange
import androidx.core.graphics.ColorUtils
import com.ixrimex.ixrimex_sdk.R

/**
 * Resolves a theme attribute and returns TypedValue.data, following references to the final color
 * when resolveRefs is true. The boolean from resolveAttribute is ignored, so an attribute missing
 * from the theme yields 0 for a fresh TypedValue.
 */
private fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

/**
 * The alpha argument replaces the color's own alpha: with alpha 128, a resolved 0xFF1E88E5 becomes
 * 0x801E88E5, and the default of 255 makes the color opaque. Every getter below works the same
 * way.
 */
fun Context.getPrimaryMainColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_primary_main)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getPrimaryLighter1ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_primary_lighter1)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getNeutrals200ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_neutrals_200)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getNeutrals300ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_neutrals_300)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getNeutrals50ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_neutrals_50)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getNeutrals1000ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_neutrals_1000)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getNeutrals900ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_neutrals_900)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getNeutrals800ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_neutrals_800)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getNeutrals700ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_neutrals_700)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getNeutrals500ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_neutrals_500)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getNeutralsWhiteColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_neutrals_white)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getErrorMainColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_error_main)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getOrangeMainColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_orange_main)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

fun Context.getGray50ColorFromAttr(@IntRange(from = 0, to = 255) alpha: Int = 255): Int {
    return getColorFromAttr(R.attr.e_sdk_gray_50)
        .let { ColorUtils.setAlphaComponent(it, alpha) }
}

/**
 * Works on a mutable copy so that the list can be pruned in place. It then returns true on the
 * first non-system application whose package name matches the Dastine package.
 */
fun Context.isDastineInstalled(): Boolean {
    val installedPackages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    val nonSystemPackages = installedPackages.toMutableList()
    val packageIterator = nonSystemPackages.iterator()
    while (packageIterator.hasNext()) {
        val packageInfo = packageIterator.next()

        // Removes apps flagged as system apps, so a Dastine build shipped in the system image
        // reports false.
        if ((packageInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
            packageIterator.remove()
        }
    }

    var containsDastine = false
    val nonSystemPackageIterator = nonSystemPackages.iterator()
    while (nonSystemPackageIterator.hasNext()) {
        val packageInfo = nonSystemPackageIterator.next()

        if (packageInfo.packageName == "ir.tejaratsign.special.dastine") {
            containsDastine = true
            break
        }
    }

    return containsDastine
}

/**
 * Starts Dastine's launcher activity. It does nothing when the package manager gives no launch
 * intent, for example when the app is not installed.
 */
fun Context.openDastineApp() {
    val intent = packageManager.getLaunchIntentForPackage("ir.tejaratsign.special.dastine")

    if (intent != null) {
        // If an instance of the target is already in its task, CLEAR_TOP clears the activities
        // above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}

fun Context.openAppInfo() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    intent.apply {
        // NEW_TASK allows the start from a non-Activity Context such as the application context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A package-scheme URI naming this app selects whose details screen opens.
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}
