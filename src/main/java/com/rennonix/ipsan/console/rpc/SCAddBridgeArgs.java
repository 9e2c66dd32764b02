/*
 * Asks for a bridge to be created by sending a connection handle followed by a SANBR record that
 * encodes itself. Both methods keep the handle first and the record after it.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCAddBridgeArgs implements XDRType, Serializable {
	/** The connection handle returned by scConnect */
	public int scHandle;
	/** Bridge structure to be created */
	public SANBR bridge = new SANBR();

	public SCAddBridgeArgs() {}

	public SCAddBridgeArgs(int scHandle, SANBR bridge) {
		super();
		this.scHandle = scHandle;
		this.bridge = bridge;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.scHandle);
		
		// The record's layout is set by its own xdr_encode and follows the handle directly.
		bridge.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
			this.scHandle = stream.xdr_decode_int();
			
			// Decodes into a new SANBR rather than the one already held.
			this.bridge = new SANBR();
			this.bridge.xdr_decode(stream);
	}
}
