package com.meldalio.bluecandy.api.gatt.specification

/**
 * Specifies if pairing is mandatory or not to access characteristic.
 */
public enum class BondRequirement {
    /**
     * Pairing is mandatory.
     */
    BOND_REQUIRED,

    /**
     * Pairing is not mandatory.
     */
    BOND_NOT_REQUIRED;
}
