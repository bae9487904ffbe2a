/*
 * Unchecked; sendAndReceive throws it once every retry got no answer.
 */
package com.velveria.pclinklibrary.exceptions;

public class ExceedRetryTimesException extends RuntimeException {

	public ExceedRetryTimesException() {
		super("the meter gave no answer after all retries");
	}
}
