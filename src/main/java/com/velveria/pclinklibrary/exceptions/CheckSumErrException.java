/*
 * Unchecked; sendAndReceive throws it when an answer's checksum byte mismatches.
 */
package com.velveria.pclinklibrary.exceptions;

public class CheckSumErrException extends RuntimeException {

	public CheckSumErrException(String message) {
		super(message);
	}
}
