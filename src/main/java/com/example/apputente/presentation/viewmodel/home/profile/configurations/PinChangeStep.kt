/*
 * Lists the steps of changing a PIN, declared in entry order.
 */
package com.example.apputente.presentation.viewmodel.home.profile.configurations

enum class PinChangeStep {
    EnterCurrentPin,
    EnterNewPin,
    ConfirmNewPin
}
