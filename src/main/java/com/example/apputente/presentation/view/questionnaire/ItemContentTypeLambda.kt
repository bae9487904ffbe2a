/*
 * Turns a list index into a content type by passing items[index] to contentType. Out-of-range
 * indexes throw.
 */
package com.example.apputente.presentation.view.questionnaire

class ItemContentTypeLambda(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
