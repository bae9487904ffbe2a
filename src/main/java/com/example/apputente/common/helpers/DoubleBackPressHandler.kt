package com.example.apputente.common.helpers

class DoubleBackPressHandler(private val interval: Long = 2000) {

    // region State
    private var lastBackPressedTime: Long = 0
    // endregion

    /**
     * Determines whether the app should exit based on the double back press pattern.
     * @return true if the app should exit, false otherwise
     */
    fun shouldExitApp(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Values are in milliseconds, and the boundary counts as a double press. With 2000,
        // presses 1500 ms apart exit and 2500 ms apart do not.
        val shouldExit = (currentTime - lastBackPressedTime) <= interval
        // Updated even when exiting.
        lastBackPressedTime = currentTime
        return shouldExit
    }

}
