package com.ixrimex.ixrimex_sdk.core.domain.model

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardSide

/**
 * Class to hold a bitmap and its card side for the preview
 */
@Parcelize
data class PictureResultPreview(
    val bitmap: Bitmap?, val captureNationalCardSide: CaptureNationalCardSide? = null
) : Parcelable
