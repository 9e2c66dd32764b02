/*
 * Carries a message code and a counted list of TrapSink records: encode writes the code, the array
 * length, then each sink, and decode reads the length and rebuilds the array with that many new
 * sinks.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SNMPGetTrapSinkRes implements XDRType, Serializable {
	
	public int msgCode;
	public TrapSink[] trapsink;
	
	public SNMPGetTrapSinkRes() {}
	
	public SNMPGetTrapSinkRes(int msgCode, TrapSink[] trapsink) {
		this.msgCode = msgCode;
		this.trapsink = trapsink;
	}
	
	/**
	 * trapsink must be set before encoding; with two sinks the stream gets the code, the integer
	 * 2, then both sink encodings.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(trapsink.length);
		for (int i=0; i<trapsink.length; i++)
			trapsink[i].xdr_encode(xdrs);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		trapsink = new TrapSink[xdrs.xdr_decode_int()];
		for (int i=0; i<trapsink.length; i++) {
			trapsink[i] = new TrapSink();
			trapsink[i].xdr_decode(xdrs);
		}
	}
	
}
