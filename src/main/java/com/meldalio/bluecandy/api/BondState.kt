/*
 * Bonding states a remote device can report, including an error state.
 */
package com.meldalio.bluecandy.api

enum class BondState {
  BONDED,
  BONDING,
  NONE,
  ERROR,
}
