/*
 * Wraps a single int, set once in the constructor and returned unchanged by the only getter.
 */
package com.velveria.pclinklibrary.meter.record;

public class StorageNumberAndNewestIndexRecord {
	private final int storageNumber;

	public StorageNumberAndNewestIndexRecord(int storageNumber) {
		this.storageNumber = storageNumber;
	}

	/** How many records the meter keeps. */
	public int getStorageNumber() {
		return storageNumber;
	}
}
