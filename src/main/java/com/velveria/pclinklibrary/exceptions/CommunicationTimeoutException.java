/*
 * Unchecked error with a fixed message that the meter answered too late.
 */
package com.velveria.pclinklibrary.exceptions;

public class CommunicationTimeoutException extends RuntimeException {

	public CommunicationTimeoutException() {
		super("the meter did not answer in time");
	}
}
