/*
 * Callback contract that hands each received message to implementers as plain text.
 */
package com.example.apputente.business.system

interface SMSListener {
    fun messageReceived(message: String)
}
