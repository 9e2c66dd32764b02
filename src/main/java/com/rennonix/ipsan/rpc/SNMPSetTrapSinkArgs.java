/*
 * Holds a handle and a counted TrapSink array; the length integer precedes the sinks so decode can
 * size the array before reading them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SNMPSetTrapSinkArgs implements XDRType, Serializable {
	
	public int handle;
	public TrapSink[] trapsink;
	
	public SNMPSetTrapSinkArgs() {}
	
	public SNMPSetTrapSinkArgs(int handle, TrapSink[] trapsink) {
		this.handle = handle;
		this.trapsink = trapsink;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(trapsink.length);
		for (int i=0; i<trapsink.length; i++)
			trapsink[i].xdr_encode(xdrs);
	}
	
	/**
	 * For a count of zero the loop does nothing and trapsink ends as an empty array, not null.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		trapsink = new TrapSink[xdrs.xdr_decode_int()];
		for (int i=0; i<trapsink.length; i++) {
			trapsink[i] = new TrapSink();
			trapsink[i].xdr_decode(xdrs);
		}
	}
	
}
