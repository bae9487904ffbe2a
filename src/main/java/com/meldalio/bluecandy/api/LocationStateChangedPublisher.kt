/*
 * Separate type for location on/off updates, with the same Boolean flow as Bluetooth.
 */
package com.meldalio.bluecandy.api

interface LocationStateChangedPublisher : StateChangedPublisher
