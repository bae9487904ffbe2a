package com.velveria.pclinklibrary.interfaces;

/**
 * Told of a blood pressure measurement while the meter takes it.
 */
public interface MeasurementListener {
	void onMeasuring(int pressure);

	/**
	 * map is the mean arterial pressure, as in the stored records.
	 */
	void onFinish(int systolic, int diastolic, int pulse, int map);

	void onRemainSeconds(int seconds);

	void onError(int code);

	void onMeasureCmd(byte[] cmd);
}
