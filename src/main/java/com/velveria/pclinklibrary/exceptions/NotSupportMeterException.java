/*
 * Unchecked error carrying a message supplied by whoever throws it.
 */
package com.velveria.pclinklibrary.exceptions;

public class NotSupportMeterException extends RuntimeException {

	public NotSupportMeterException(String message) {
		super(message);
	}
}
