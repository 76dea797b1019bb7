package com.ixrimex.ixrimex_sdk.core.common.extension

import android.graphics.Bitmap
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.ChoicePictureView

/**
 * Shows a taken picture with its edit icon, or the empty picker again when there is none.
 */
fun ChoicePictureView.handlePicture(bitmap: Bitmap?) {
    if (bitmap != null) {
        showPictureBitmap(bitmap)
        showEditIcon()
    } else {
        hidePicture()
        hideEditIcon()
        showChoicePictureContainer()
    }
}
