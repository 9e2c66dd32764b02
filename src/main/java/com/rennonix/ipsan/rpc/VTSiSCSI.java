/*
 * Carries an initiator name, a username and a password as three XDR strings, written and read in
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSiSCSI implements XDRType, Serializable {

	public VTSiSCSI() {}

	public VTSiSCSI (String initiator,String username,String password) {
		this.initiator = initiator;
		this.username = username;
		this.password = password;
	}

	public String initiator;

	public String username;

	public String password;

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(this.initiator);
		xdrs.xdr_encode_string(this.username);
		// The password goes onto the stream as an ordinary string, with no transformation here.
		xdrs.xdr_encode_string(this.password);
	}

	/**
	 * Decoding replaces all three fields in place.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.initiator = xdrs.xdr_decode_string();
		this.username = xdrs.xdr_decode_string();
		this.password = xdrs.xdr_decode_string();

	}
}
