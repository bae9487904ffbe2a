package com.example.apputente.common.helpers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException

object JsonHelper {

    @Throws(IOException::class)
    fun readJsonFromAssets(context: Context, fileName: String): String {
        // Reads the whole asset into memory. use closes the stream even when reading throws, and a
        // missing file throws IOException.
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }

    /**
     * T::class.java drops generic arguments, so use fromJson for types like
     * List<MedicalConditionCode>.
     */
    inline fun <reified T> parseJsonToModel(json: String): T {
        val gson = Gson()
        return gson.fromJson(json, T::class.java)
    }

    fun <T> toJson(data: T): String {
        val gson = Gson()
        return gson.toJson(data)
    }

    /**
     * Converts a JSON string to an object of type [T].
     *
     * @param json The JSON string to be parsed.
     * @return An object of type [T] deserialized from the JSON string.
     */
    inline fun <reified T> fromJson(json: String): T {
        val gson = Gson()
        // The anonymous TypeToken keeps the full generic type of T.
        return gson.fromJson(json, object : TypeToken<T>() {}.type)
    }
}
