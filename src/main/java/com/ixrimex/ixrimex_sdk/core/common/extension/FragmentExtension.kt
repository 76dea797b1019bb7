/*
 * Fragment helpers for measuring the screen, opening this app's system settings page, checking
 * camera and storage permissions, showing or hiding the soft keyboard and gating navigation. Each
 * one reads through the fragment's activity, context or view. The require calls throw when the
 * fragment is not attached or has no view yet.
 */
package com.ixrimex.ixrimex_sdk.core.common.extension

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixrimex.ixrimex_sdk.R
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Estimates the diagonal in inches by dividing pixels by dpi on each axis. For 1080×1920 px at 400
 * dpi both ways that gives 2.7 and 4.8 in, and sqrt(7.29 + 23.04) ≈ 5.51.
 */
fun Fragment.getScreenSizeInches(): Double {
    val display = requireActivity().windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)

    var widthPixels = outMetrics.widthPixels
    var heightPixels = outMetrics.heightPixels

    // Prefer the raw/real display size (including system decorations) when the hidden APIs are available
    try {
        widthPixels = Display::class.java.getMethod("getRawWidth").invoke(display) as Int
        heightPixels = Display::class.java.getMethod("getRawHeight").invoke(display) as Int
    } catch (ignored: Exception) {
    }

    // This runs after the raw-size attempt, so when both lookups succeed the real size wins. Any
    // failure is swallowed and the earlier values stay.
    try {
        val realSize = Point()
        Display::class.java.getMethod("getRealSize", Point::class.java).invoke(display, realSize)
        widthPixels = realSize.x
        heightPixels = realSize.y
    } catch (ignored: Exception) {
    }

    val dm = DisplayMetrics()
    requireActivity().windowManager.defaultDisplay.getMetrics(dm)
    val x = (widthPixels / dm.xdpi).toDouble().pow(2.0)
    val y = (heightPixels / dm.ydpi).toDouble().pow(2.0)
    return sqrt(x + y)
}

fun Fragment.openApplicationSetting() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).let {
        it.addCategory(Intent.CATEGORY_DEFAULT)
        // The package: URI points the settings screen at this app's own details page.
        it.data = Uri.parse("package:${requireActivity().packageName}")
        startActivity(it)
    }
}

fun Fragment.checkPermissionForCamera(): Boolean {
    // It only reports the current grant state and never asks the user.
    val result = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
    return result == PackageManager.PERMISSION_GRANTED
}

fun Fragment.checkPermissionForReadExternalStorage(): Boolean {
    val result = ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    return result == PackageManager.PERMISSION_GRANTED
}

fun Fragment.hideKeyboard() {
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        requireView().windowToken, 0
    )
}

fun Fragment.showKeyboard() {
    val inputMethodManager =
        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Falls back to the root view when nothing inside it has focus.
    inputMethodManager.showSoftInput(requireView().findFocus() ?: requireView(), InputMethodManager.SHOW_FORCED)
}

// Navigation is allowed only while the destination stored on the view matches the current one
fun Fragment.canNavigate(): Boolean {
    val navController = findNavController()
    val currentDestination = navController.currentDestination?.id
    // On the first call the tag is empty, so the current destination is used and then stored.
    // Later calls compare against that stored id, so once the controller moves from A to B, this
    // fragment's check returns false.
    val destination = view?.getTag(R.id.tag_navigation_destination_id) ?: currentDestination

    return if (currentDestination == destination) {
        view?.setTag(R.id.tag_navigation_destination_id, destination)
        true
    } else {
        false
    }
}
