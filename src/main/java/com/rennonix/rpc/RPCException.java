/*
 * Checked RPC exception carrying only a message; RPCAuthException subclasses it.
 */
package com.rennonix.rpc;

public class RPCException extends Exception {
	
	/**
	 * Only a message is stored; no cause is chained.
	 */
	public RPCException(String msg) {
		super(msg);
	}
}
