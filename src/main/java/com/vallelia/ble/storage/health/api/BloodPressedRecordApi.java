/*
 * Binds the generic day-keyed record contract to HealthBloodPressed entities, adding nothing.
 */
package com.vallelia.ble.storage.health.api;

import com.vallelia.ble.data.manage.database.HealthBloodPressed;

import com.vallelia.ble.storage.health.api.base.HealthRecordAccess;

public interface BloodPressedRecordApi extends HealthRecordAccess<HealthBloodPressed> {
}
