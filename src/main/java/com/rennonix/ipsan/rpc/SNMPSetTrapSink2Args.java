/*
 * Matches the layout of SNMPGetTrapSink2Res with a handle in place of the message code: a counted
 * TrapSink array followed by name, location and contact strings, all read back in the order
 * written.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SNMPSetTrapSink2Args implements XDRType, Serializable {
	
	public int handle;
	public TrapSink[] trapsink;
	public String name;
	public String location;
	public String contact;
	
	
	public SNMPSetTrapSink2Args() {}
	
	public SNMPSetTrapSink2Args(int handle, TrapSink[] trapsink, String name, String location, String contact) {
		this.handle = handle;
		this.trapsink = trapsink;
		this.name = name;
		this.location = location;
		this.contact = contact;
	}
	
	/**
	 * Every element of trapsink must be non-null, since each one encodes itself; the three strings
	 * go out after the last sink, so decode finds them only after reading exactly the counted
	 * number of sinks.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(trapsink.length);
		for (int i=0; i<trapsink.length; i++)
			trapsink[i].xdr_encode(xdrs);
		xdrs.xdr_encode_string(name);
		xdrs.xdr_encode_string(location);
		xdrs.xdr_encode_string(contact);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		// Each slot gets its own new TrapSink before decoding, so the elements never share one
		// instance.
		trapsink = new TrapSink[xdrs.xdr_decode_int()];
		for (int i=0; i<trapsink.length; i++) {
			trapsink[i] = new TrapSink();
			trapsink[i].xdr_decode(xdrs);
		}
		name = xdrs.xdr_decode_string();
		location = xdrs.xdr_decode_string();
		contact = xdrs.xdr_decode_string();
	}
	
}
