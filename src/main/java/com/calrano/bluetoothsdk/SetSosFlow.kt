package com.calrano.bluetoothsdk

import com.calrano.bluetoothsdk.data.Contact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set up SOS contacts
 */
fun setSosFlow(contacts: List<Contact>): suspend StarmaxSend.() -> Flow<ByteArray> =
    { flowOf(setContacts(contacts)) }
