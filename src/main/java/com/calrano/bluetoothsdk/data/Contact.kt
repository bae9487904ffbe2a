/*
 * Mutable pair of a contact's name and number, both stored as strings.
 */
package com.calrano.bluetoothsdk.data

class Contact(
    var name: String,
    var number: String
)
