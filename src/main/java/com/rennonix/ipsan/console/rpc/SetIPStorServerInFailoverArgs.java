/*
 * Carries two ints, handle and enabled, for one RPC call and converts them to and from an XDR
 * stream. xdr_encode and xdr_decode walk the fields in the same order, so the stream layout
 * matches the struct in the class comment, where enabled fills the isOn slot.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetIPStorServerInFailoverArgs
 *   struct SetIPStorServerInFailoverArgs {
 *      int Handle;
 *      int isIPStorServerInFailover;
 *   };
 *
 */
public class SetIPStorServerInFailoverArgs implements XDRType, Serializable {

	public int handle;
	public int enabled;

	public SetIPStorServerInFailoverArgs() {
		super();
	}

	public SetIPStorServerInFailoverArgs(int handle, int enabled) {
		this.handle = handle;
		this.enabled = enabled;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(enabled);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		enabled = xs.xdr_decode_int();
	}

}
