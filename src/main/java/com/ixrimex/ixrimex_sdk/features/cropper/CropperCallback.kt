package com.ixrimex.ixrimex_sdk.features.cropper

import android.net.Uri

/**
 * Result of the crop screen: the uri of the cropped image file, or a cancel.
 */
interface CropperCallback {
    fun onSuccess(uri: Uri?)

    fun onCanceled()
}
