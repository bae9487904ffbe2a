/*
 * Maps every index to null, but reads items first, so bad indexes throw.
 */
package com.example.apputente.presentation.view.components

internal class ItemsIndexedItemType(
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
