/*
 * Describes a server port by its 8-byte WWPN, an adapter number and a mode. These move through XDR
 * as a fixed 8-byte opaque followed by two ints.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ServerWWPNPort implements XDRType, Serializable {

	/**
	 * Starts as eight zero bytes, so a default-built object still has a WWPN to encode.
	 */
	public byte[] WWPN = new byte[8];  // 8 octets
	public int    adapterNum;
	public int    mode;

	public ServerWWPNPort() {}
	
	public ServerWWPNPort(byte[] WWPN, int adapterNum, int mode) {
		this.WWPN = WWPN;
		this.adapterNum = adapterNum;
		this.mode = mode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(WWPN, 8);
		xdrs.xdr_encode_int(adapterNum);
		xdrs.xdr_encode_int(mode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		WWPN = xdrs.xdr_decode_opaque(8);
		adapterNum = xdrs.xdr_decode_int();
		mode = xdrs.xdr_decode_int();

	}	
}
