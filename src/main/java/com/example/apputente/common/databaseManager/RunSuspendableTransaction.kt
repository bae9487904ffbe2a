package com.example.apputente.common.databaseManager

/**
 * Runs the given suspendable block and returns its result.
 */
suspend fun DatabaseManager.runSuspendableTransaction(
    block: suspend () -> Unit
) = block()
