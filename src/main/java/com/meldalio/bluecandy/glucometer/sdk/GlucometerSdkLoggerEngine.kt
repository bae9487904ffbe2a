/*
 * Implements the logging engine by printing each call to standard output with a fixed prefix and a
 * level word. Debug, info, warning and error calls drop both the tag and the throwable, so only
 * the message text is shown. isInitialized always reports true, so the engine needs no setup
 * before use.
 */
package com.meldalio.bluecandy.glucometer.sdk

import com.meldalio.monitoring.log.Log

internal class GlucometerSdkLoggerEngine : Log.Engine {

    companion object {
        private const val TAG = "[GlucometerSdkLogger]"
        /**
         * Prefix for setValue lines: key "mode" with value true prints "[GlucometerSdkLogger] Info
         * set: mode : true".
         */
        private const val INFO_SET = "$TAG Info set:"
    }

    override fun isInitialized(): Boolean = true

    override fun d(tag: String, message: String, throwable: Throwable?) {
        println("$TAG Debug: $message")
    }

    override fun i(tag: String, message: String, throwable: Throwable?) {
        println("$TAG Info: $message")
    }

    override fun w(tag: String, message: String, throwable: Throwable?) {
        println("$TAG Warning: $message")
    }

    override fun setValue(key: String, value: String) {
        println("$INFO_SET $key : $value")
    }

    override fun setValue(key: String, value: Boolean) {
        println("$INFO_SET $key : $value")
    }

    override fun setValue(key: String, value: Int) {
        println("$INFO_SET $key : $value")
    }

    override fun setValue(key: String, value: Float) {
        println("$INFO_SET $key : $value")
    }

    override fun setValue(key: String, value: Double) {
        println("$INFO_SET $key : $value")
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        println("$TAG Error: $message")
    }

    /**
     * Prints the throwable's toString, which is its class and message, without a stack trace.
     */
    override fun logNonFatalCrash(tag: String, throwable: Throwable) {
        println("$TAG Exception: $throwable")
    }
}
