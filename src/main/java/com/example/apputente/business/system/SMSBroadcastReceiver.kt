package com.example.apputente.business.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony

/**
 * Hands each incoming SMS to the listener: its whole text (a long SMS arrives in parts) and the
 * time the network gave it, in milliseconds.
 */
class SMSBroadcastReceiver : BroadcastReceiver() {

    private var listener: ((message: String, timestamp: Long) -> Unit)? = null

    fun setListener(listener: (message: String, timestamp: Long) -> Unit) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored, so only the SMS received broadcast reaches the listener.
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        // Null parts are dropped; with no part left there is no text or time to report.
        val parts = Telephony.Sms.Intents.getMessagesFromIntent(intent)?.filterNotNull().orEmpty()
        if (parts.isEmpty()) return
        // Parts are joined in delivery order with no separator, and the time is the first part's.
        // Without a listener the message is dropped.
        listener?.invoke(parts.joinToString("") { it.messageBody.orEmpty() }, parts.first().timestampMillis)
    }
}
