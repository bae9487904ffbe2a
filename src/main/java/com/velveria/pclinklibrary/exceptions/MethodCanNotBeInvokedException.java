/*
 * Unchecked; checkUserType throws it when a single-user meter gets another user.
 */
package com.velveria.pclinklibrary.exceptions;

public class MethodCanNotBeInvokedException extends RuntimeException {

	public MethodCanNotBeInvokedException(String message) {
		super(message);
	}
}
