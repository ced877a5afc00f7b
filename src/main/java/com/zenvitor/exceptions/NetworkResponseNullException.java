package com.zenvitor.exceptions;

/**
 * Thrown when the server gives no answer to a request; the message names the request type.
 */
public class NetworkResponseNullException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkResponseNullException(String requestType) {
		super("no response from server for " + requestType);
	}
}
