/*
 * Turns a list index into a key by passing items[index] to key. Out-of-range indexes throw.
 */
package com.example.apputente.presentation.view.questionnaire

class ItemKeyLambda(
    val key: (Any?) -> Any,
    val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
