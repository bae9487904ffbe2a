/*
 * Suspends until the GATT connection signals disconnection, then cancels the given
 * error-collection job.
 */
package com.meldalio.bluecandy.android

import com.meldalio.async.bridge.awaitRx
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnection
import kotlinx.coroutines.CompletableJob

internal suspend fun awaitDisconnectAndCancel(connection: GattConnection, errorCollectionJob: CompletableJob) {
    connection.onDisconnected.awaitRx()
    errorCollectionJob.cancel()
}
