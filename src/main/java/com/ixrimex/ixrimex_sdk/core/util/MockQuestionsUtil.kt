/*
 * Loads the bundled questions_mock.json asset as UTF-8 text and parses it with Gson into a list of
 * WorkflowData. Any IOException while opening or reading the asset yields an empty list instead of
 * an exception.
 */
package com.ixrimex.ixrimex_sdk.core.util

import android.content.Context
import com.ixrimex.ixrimex_sdk.core.data.network.model.WorkflowData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.nio.charset.Charset

object MockQuestionsUtil {

    fun getQuestions(context: Context): List<WorkflowData> {
        var json: String? = null
        try {
            val inputStream = context.assets.open("questions_mock.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset: Charset = Charsets.UTF_8
            json = String(buffer, charset)
        } catch (e: IOException) {
            return emptyList()
        }
        json?.let {
            // The anonymous TypeToken subclass keeps the List element type, which a plain class
            // literal would lose to erasure.
            val type = object : TypeToken<List<WorkflowData>>() {}.type
            return Gson().fromJson<List<WorkflowData>>(it, type)
        }
        return emptyList()
    }
}
