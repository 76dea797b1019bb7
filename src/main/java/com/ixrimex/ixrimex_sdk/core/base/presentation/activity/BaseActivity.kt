/*
 * Base for SDK activities: it passes the base context through LocaleManager before the activity is
 * created, and gives the status bar a white background with dark icons.
 */
package com.ixrimex.ixrimex_sdk.core.base.presentation.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixrimex.ixrimex_sdk.core.util.LocaleManager

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarLightBrightness()
        super.onCreate(savedInstanceState)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleManager.setLocale(newBase!!))
    }

    /**
     * Set the status bar of the activity to white with dark icons
     */
    private fun setStatusBarLightBrightness() {
        val decorView: View = window.decorView
        // The light-status-bar flag exists only from API 23, so on older versions the icons stay
        // light on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.statusBarColor = Color.WHITE
    }
}
