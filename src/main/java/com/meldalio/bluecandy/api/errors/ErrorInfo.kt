/*
 * Wraps a throwable with string properties, keeping a semicolon-joined tag list under the "tags"
 * key.
 */
package com.meldalio.bluecandy.api.errors

class ErrorInfo(
    val throwable: Throwable,
    initialTag: String,
) {

    private val mutableProperties = mutableMapOf<String, String>()
    val properties: MutableMap<String, String> = mutableProperties

    val tagNames: String
        get() = mutableProperties[TAGS_KEY] ?: ""

    init {
        append(initialTag)
    }

    fun append(tag: String) {
        // For example, initial tag "a" followed by append("b") yields "a;b", because listOfNotNull
        // skips the entry when it is absent.
        mutableProperties[TAGS_KEY] = listOfNotNull(mutableProperties[TAGS_KEY], tag)
            .joinToString(";")
    }

    companion object {
        const val TAGS_KEY = "tags"
    }
}
