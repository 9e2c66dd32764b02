/*
 * Serializes a name string, an IP string and a nested VTSProtocol in that fixed order; decode
 * reads them back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSServer implements XDRType, Serializable {

	public VTSServer() {
		this.protocol = new VTSProtocol();
	}

	public VTSServer (String name,String ip,VTSProtocol protocol) {
		this.name = name;
		this.ip = ip;
		this.protocol = protocol;
	}

	public String name;

	public String ip;

	public VTSProtocol protocol;

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(this.name);
		xdrs.xdr_encode_string(this.ip);
		this.protocol.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.name = xdrs.xdr_decode_string();
		this.ip = xdrs.xdr_decode_string();
		// Replaces the protocol with a fresh object, so decoding never mutates one shared with a
		// caller.
		this.protocol = new VTSProtocol();
		this.protocol.xdr_decode(xdrs);

	}
}
