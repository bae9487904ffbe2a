package com.velveria.pclinklibrary.af;

/**
 * A peak or valley of the pulse wave: its sample position and value.
 */
public class RRPoint {
	private final int location;
	private final int value;
	/**
	 * True for a peak, false for a valley; value is the wave's sample value there.
	 */
	private final boolean isPeak;

	public RRPoint(int location, int value, boolean isPeak) {
		this.location = location;
		this.value = value;
		this.isPeak = isPeak;
	}

	public int getLocation() {
		return location;
	}

	public int getValue() {
		return value;
	}

	public boolean getIsPeak() {
		return isPeak;
	}
}
