/*
 * An RPCException subtype whose only constructor passes its message to the parent.
 */
package com.rennonix.rpc;

public class RPCTimeoutException extends RPCException {

	public RPCTimeoutException(String err) {
		super(err);
	}
}
