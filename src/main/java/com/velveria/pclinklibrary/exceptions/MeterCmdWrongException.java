/*
 * Unchecked error carrying a message supplied by whoever throws it.
 */
package com.velveria.pclinklibrary.exceptions;

public class MeterCmdWrongException extends RuntimeException {

	public MeterCmdWrongException(String message) {
		super(message);
	}
}
