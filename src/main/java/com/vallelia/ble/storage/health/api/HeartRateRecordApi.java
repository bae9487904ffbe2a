/*
 * Fixes the HealthSpO2ItemStoreApi contract to HealthHeartRateItem entities and declares no
 * members of its own.
 */
package com.vallelia.ble.storage.health.api;

import com.vallelia.ble.data.manage.database.HealthHeartRateItem;

import com.vallelia.ble.storage.health.api.base.HealthSpO2ItemStoreApi;

public interface HeartRateRecordApi extends HealthSpO2ItemStoreApi<HealthHeartRateItem> {
}
