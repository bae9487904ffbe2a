package com.velveria.pclinklibrary.af;

/**
 * One pulse-wave sample: its packet serial number, its value and whether it is a maximum (1), a
 * minimum (-1) or neither (0).
 */
public class BPWave {
	private final int SN;
	private final int value;
	/**
	 * Kept as an int rather than a boolean so a maximum (1) and a minimum (-1) fit one field.
	 */
	private final int isExtreme;

	public BPWave(int SN, int value, int isExtreme) {
		this.SN = SN;
		this.value = value;
		this.isExtreme = isExtreme;
	}

	public int getSN() {
		return SN;
	}

	public int getValue() {
		return value;
	}

	public int getIsExtreme() {
		return isExtreme;
	}
}
