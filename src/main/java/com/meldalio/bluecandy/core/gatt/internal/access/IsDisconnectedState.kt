/*
 * Stateless predicate that is true only for the Disconnected connection state.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

internal object IsDisconnectedState : (GattConnection.State) -> Boolean {

    override fun invoke(state: GattConnection.State): Boolean =
        state == GattConnection.State.Disconnected
}
