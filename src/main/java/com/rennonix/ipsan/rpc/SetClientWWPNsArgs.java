/*
 * Carries the arguments of one RPC request as seven ints followed by one opaque byte array, and
 * converts them to and from an XDR stream. Callers fill the public fields directly or through the
 * full constructor, then call xdr_encode. The receiving side builds an empty instance and calls
 * xdr_decode, which reads the fields back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetClientWWPNsArgs implements XDRType, Serializable {
	public int handle;
	public int cid;
	public int heartbeatInterval;
	public int heartbeatTimeOut;
	public int handshakeTimeOut;
	public int scsiTimeOut;
	public int authenticationGracePeriod;
	public byte[] xmlData;

	public SetClientWWPNsArgs() {
	}

	public SetClientWWPNsArgs(int handle, int cid, int heartbeatInterval,
			int heartbeatTimeOut, int handshakeTimeOut, int scsiTimeOut,
			int authenticationGracePeriod, byte[] xmlData) {
		this.handle = handle;
		this.cid = cid;
		this.heartbeatInterval = heartbeatInterval;
		this.heartbeatTimeOut = heartbeatTimeOut;
		this.handshakeTimeOut = handshakeTimeOut;
		this.scsiTimeOut = scsiTimeOut;
		this.authenticationGracePeriod = authenticationGracePeriod;
		this.xmlData = xmlData;
	}

	/**
	 * Writes the seven ints in declaration order, then xmlData as opaque; xdr_decode must read in
	 * exactly this order or every later field shifts.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.cid);
		xdrs.xdr_encode_int(this.heartbeatInterval);
		xdrs.xdr_encode_int(this.heartbeatTimeOut);
		xdrs.xdr_encode_int(this.handshakeTimeOut);
		xdrs.xdr_encode_int(this.scsiTimeOut);
		xdrs.xdr_encode_int(this.authenticationGracePeriod);
		xdrs.xdr_encode_opaque(this.xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.cid = xdrs.xdr_decode_int();
		this.heartbeatInterval = xdrs.xdr_decode_int();
		this.heartbeatTimeOut = xdrs.xdr_decode_int();
		this.handshakeTimeOut = xdrs.xdr_decode_int();
		this.scsiTimeOut = xdrs.xdr_decode_int();
		this.authenticationGracePeriod = xdrs.xdr_decode_int();
		this.xmlData = xdrs.xdr_decode_opaque();
	}
}
