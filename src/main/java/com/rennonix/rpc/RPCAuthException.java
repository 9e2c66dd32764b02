package com.rennonix.rpc;

/**
 * The RPC Client doesn't use any RPC AUTH calls, but it does have SSL
 * authentication errors that look similar and should be caught by server
 * authentication error handling.
 */
public class RPCAuthException extends RPCException {

	public RPCAuthException(String msg) {
		super(msg);
	}
}
