/*
 * Unchecked error with a fixed message reporting no connection to the meter.
 */
package com.velveria.pclinklibrary.exceptions;

public class NotConnectSerialPortException extends RuntimeException {

	public NotConnectSerialPortException() {
		super("no connection to the meter");
	}
}
