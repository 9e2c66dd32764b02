/*
 * Encodes a handle, a length-prefixed list of WWPNPort initiators, and two opaque byte arrays,
 * serverName then serverIP. Decoding mirrors this order, so the two opaque fields are read only
 * after every initiator record has been consumed.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetFCPortPropertiesArgs implements XDRType, Serializable {
	public int handle;
	public WWPNPort[] initiator;
	public byte[] serverName;
	public byte[] serverIP;

	public SetFCPortPropertiesArgs() {
	}

	public SetFCPortPropertiesArgs(int handle, WWPNPort[] initiator,
			byte[] serverName, byte[] serverIP) {
		this.handle = handle;
		this.initiator = initiator;
		this.serverName = serverName;
		this.serverIP = serverIP;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		// For example, two initiators write handle, 2, the two port records, then serverName and
		// serverIP.
		xdrs.xdr_encode_int(this.initiator.length);
		for (int i = 0; i < this.initiator.length; i++)
			this.initiator[i].xdr_encode(xdrs);
		xdrs.xdr_encode_opaque(this.serverName);
		xdrs.xdr_encode_opaque(this.serverIP);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		// Each slot is filled with a new WWPNPort before it decodes itself.
		this.initiator = new WWPNPort[xdrs.xdr_decode_int()];
		for (int i = 0; i < this.initiator.length; i++) {
			this.initiator[i] = new WWPNPort();
			this.initiator[i].xdr_decode(xdrs);
		}
		this.serverName = xdrs.xdr_decode_opaque();
		this.serverIP = xdrs.xdr_decode_opaque();
	}
}
