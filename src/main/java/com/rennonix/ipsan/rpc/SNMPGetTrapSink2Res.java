/*
 * Holds a counted list of trap sinks plus three strings; the array is sent as a count followed by
 * each TrapSink's own encoding, then name, location and contact. Decode reads the count first and
 * sizes the array from it before filling each slot with a new TrapSink.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SNMPGetTrapSink2Res implements XDRType, Serializable {
	
	public int msgCode;
	public TrapSink[] trapsink;
	public String name;
	public String location;
	public String contact;
	
	public SNMPGetTrapSink2Res() {}
	
	public SNMPGetTrapSink2Res(int msgCode, TrapSink[] trapsink, String name, String location, String contact) {
		this.msgCode = msgCode;
		this.trapsink = trapsink;
		this.name = name;
		this.location = location;
		this.contact = contact;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		// The length prefix tells decode how many TrapSink records follow; trapsink must not be
		// null here, and an empty array sends just a zero count.
		xdrs.xdr_encode_int(trapsink.length);
		for (int i=0; i<trapsink.length; i++)
			trapsink[i].xdr_encode(xdrs);
		xdrs.xdr_encode_string(name);
		xdrs.xdr_encode_string(location);
		xdrs.xdr_encode_string(contact);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		// The count comes straight from the stream; a negative value makes the allocation throw
		// NegativeArraySizeException.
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
