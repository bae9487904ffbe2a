/*
 * Maps an index to a key by passing the index and its list item to key.
 */
package com.example.apputente.presentation.view.components

internal class ItemsIndexedKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}
