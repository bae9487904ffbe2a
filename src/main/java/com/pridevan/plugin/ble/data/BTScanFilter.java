/*
 * Holds the given list by reference, with no copy, so later changes to that list show through
 * getTypes.
 */
package com.pridevan.plugin.ble.data;

import java.util.List;

/**
 * Device types a search reports.
 */
public class BTScanFilter {
    private final List<BTDeviceType> types;

    public BTScanFilter(List<BTDeviceType> types) {
        this.types = types;
    }

    public List<BTDeviceType> getTypes() {
        return types;
    }
}
