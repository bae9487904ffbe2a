package com.velveria.pclinklibrary.meter.record;

/**
 * A stored blood pressure reading: pressures in mmHg, pulse in beats per minute.
 */
public class BloodPressureRecord extends AbstractRecord {
	/**
	 * Filled from bytes 2, 4 and 5 of the RX26 answer, so each value is 0 to 255.
	 */
	private final int systolicValue;
	private final int diastolicValue;
	private final int pulseValue;

	public BloodPressureRecord(int systolicValue, int diastolicValue, int pulseValue) {
		this.systolicValue = systolicValue;
		this.diastolicValue = diastolicValue;
		this.pulseValue = pulseValue;
	}

	public int getSystolicValue() {
		return systolicValue;
	}

	public int getDiastolicValue() {
		return diastolicValue;
	}

	public int getPulseValue() {
		return pulseValue;
	}
}
