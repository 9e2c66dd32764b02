/*
 * Holds a session handle, a 128-char bridge name and a SANvBUS channel record, serialized in that
 * order; the name always takes exactly 128 char slots whatever the length of its text.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetChanArgs implements XDRType, Serializable {
	
	public int scHandle;
	public char[] bridgeName = new char[128];
	public SANvBUS channel = new SANvBUS();
	
	public SCSetChanArgs() {}
	
	public SCSetChanArgs(int scHandle, char[] bridgeName, SANvBUS channel) {
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.channel = channel;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i=0; i<128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		channel.xdr_encode(xdrs);
	}
	
	/**
	 * A new 128-element array replaces bridgeName, so the decoded name never shares storage with
	 * an array passed to the constructor.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i=0; i<128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		channel = new SANvBUS();
		channel.xdr_decode(xdrs);
	}
	
}
