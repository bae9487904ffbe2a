package com.velveria.pclinklibrary.af;

/**
 * A gap in the pulse wave: where it starts and how many samples are missing.
 */
public class LossPoint {
	private final int start;
	private final int count;

	/**
	 * Both values are fixed at construction; the object never changes.
	 */
	public LossPoint(int start, int count) {
		this.start = start;
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
