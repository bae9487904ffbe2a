package com.velveria.pclinklibrary.meter.record;

public class DeviceModelRecord {
	/**
	 * Built from two little-endian answer bytes, so 0 to 0xFFFF.
	 */
	private final int projectCode;

	public DeviceModelRecord(int projectCode) {
		this.projectCode = projectCode;
	}

	/** The meter's model as a number, e.g. 0x3128. */
	public int getProjectCode() {
		return projectCode;
	}
}
