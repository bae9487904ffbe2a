package com.velveria.pclinklibrary.af;

/**
 * The time between two beats: its length in seconds, in samples, its position in the series and
 * the sample where it ends.
 */
public class RRInterval {
	private double value;
	private int interval;
	private int index;
	private int location;

	/**
	 * All fields start at zero; location has no setter, so it stays zero here.
	 */
	public RRInterval() {
	}

	public RRInterval(double value, int interval, int index, int location) {
		this.value = value;
		this.interval = interval;
		this.index = index;
		this.location = location;
	}

	/**
	 * Copies all four fields, so setters on the copy leave the original unchanged.
	 */
	public RRInterval(RRInterval other) {
		this(other.value, other.interval, other.index, other.location);
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
