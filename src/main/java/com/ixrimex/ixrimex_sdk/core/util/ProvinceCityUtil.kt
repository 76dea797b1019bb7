/*
 * Reads the bundled all_states_cities.json asset as UTF-8, parses it with Gson into the
 * ProvinceCityJson wrapper and returns only its data part. An IOException while opening or reading
 * the asset gives null, so callers must handle a missing result.
 */
package com.ixrimex.ixrimex_sdk.core.util

import android.content.Context
import com.ixrimex.ixrimex_sdk.core.domain.model.ProvinceCityDataJson
import com.ixrimex.ixrimex_sdk.core.domain.model.ProvinceCityJson
import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset

object ProvinceCityUtil {

    fun getData(context: Context): ProvinceCityDataJson? {
        var json: String? = null
        try {
            val inputStream = context.assets.open("all_states_cities.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset: Charset = Charsets.UTF_8
            json = String(buffer, charset)
        } catch (e: IOException) {
            return null
        }
        json?.let {
            // The wrapper type matches the file's top level, so the data field is taken from that
            // object rather than parsed on its own.
            return Gson().fromJson(
                it,
                ProvinceCityJson::class.java
            ).data
        }
        return null
    }
}
