/*
 * Fixes the HealthSpO2ItemStoreApi contract to HealthSportItem entities, adding no members.
 */
package com.vallelia.ble.storage.health.api;

import com.vallelia.ble.data.manage.database.HealthSportItem;

import com.vallelia.ble.storage.health.api.base.HealthSpO2ItemStoreApi;

public interface SportRecordApi extends HealthSpO2ItemStoreApi<HealthSportItem> {
}
