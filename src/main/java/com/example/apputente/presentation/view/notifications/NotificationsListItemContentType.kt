/*
 * Maps a list index to a content type: it reads the item at that index, then always returns null.
 */
package com.example.apputente.presentation.view.notifications

internal class NotificationsListItemContentType(private val state: List<Any>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        state[index]
        return null
    }
}
