/*
 * Writes a Bitmap to a new file in the app's external Pictures directory. toFile builds the name
 * from a prefix and the current time, gets the folder from getPicturesDirectory, compresses the
 * bitmap into memory, and then writes all the bytes to the file in one step.
 */
package com.ixrimex.ixrimex_sdk.core.common.extension

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Returns the app-specific external Pictures path and creates it if it is absent, or returns null
 * when no external directory is available. A failed mkdirs is called once more, and the result of
 * that second call is not checked.
 */
private fun getPicturesDirectory(context: Context): String? {
    val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    return if (storageDir != null) {
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                storageDir.mkdirs()
            }
        }
        storageDir.path
    } else null
}

/**
 * Saves the bitmap under a timestamped name in the Pictures directory, as a full-quality JPEG for
 * ".jpg" and as PNG otherwise. Any failure returns null.
 */
fun Bitmap.toFile(context: Context, extension: String = ".jpg"): File? {
    var result: File? = null
    val imageLabel = if (extension == ".jpg") "JPEG_" else "PNG_"
    // The pattern has one-second resolution, so two saves within the same second get the same
    // path. createNewFile then leaves the existing file in place, and the FileOutputStream
    // overwrites it.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val fullTimeStamp = timeStamp.toEnglishNumber()
    val fullImageLabel =
        imageLabel + fullTimeStamp

    val folderDir = getPicturesDirectory(context)
    val imagePath = "${folderDir}${File.separator}${fullImageLabel}${extension}"

    try {
        result = File(imagePath)
        result.createNewFile()
        val stream = ByteArrayOutputStream()
        // Quality 100 only affects JPEG output, because PNG is lossless and ignores it.
        this.compress(if (extension == ".jpg") Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 100, stream)
        val bitmapData = stream.toByteArray()

        FileOutputStream(result).use { fos ->
            fos.write(bitmapData)
            fos.flush()
        }
    } catch (ignored: Exception) {
        result = null
    }

    return result
}
