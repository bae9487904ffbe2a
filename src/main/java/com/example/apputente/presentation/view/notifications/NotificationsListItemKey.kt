/*
 * Builds a list item key by passing an index and the item stored at that index to the given key
 * function.
 */
package com.example.apputente.presentation.view.notifications

internal class NotificationsListItemKey(
    private val key: (Int, Any) -> Any,
    private val state: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(index, state[index])
    }
}
