/*
 * Holds six integer fields and moves them to and from an XDR stream, each as one 32-bit int.
 * xdr_encode and xdr_decode use the same fixed field order, which is the wire layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ConsoleLogin100Res implements XDRType, Serializable {
	public int msgCode;
	public int configLock;
	public int timeZone;
	public int msgTableVersion;
	public int heartBeatInterval;
	public int isNASEnabled;

	/** Default Constructor */
	public ConsoleLogin100Res() {
	}

	public ConsoleLogin100Res(int msgCode, int configLock, int timeZone, int msgTableVersion,
			int heartBeatInterval, int isNASEnabled) {
		this.msgCode = msgCode;
		this.configLock = configLock;
		this.timeZone = timeZone;
		this.msgTableVersion = msgTableVersion;
		this.heartBeatInterval = heartBeatInterval;
		this.isNASEnabled = isNASEnabled;
	}

	/**
	 * Writes the fields in declaration order; adding, removing or reordering one changes the wire
	 * layout and must be mirrored in xdr_decode.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.configLock);
		xdrs.xdr_encode_int(this.timeZone);
		xdrs.xdr_encode_int(this.msgTableVersion);
		xdrs.xdr_encode_int(this.heartBeatInterval);
		xdrs.xdr_encode_int(this.isNASEnabled);
	}

	/**
	 * Overwrites every field in the order xdr_encode wrote them, so a reused instance keeps no
	 * earlier values.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.msgCode = xdrs.xdr_decode_int();
		this.configLock = xdrs.xdr_decode_int();
		this.timeZone = xdrs.xdr_decode_int();
		this.msgTableVersion = xdrs.xdr_decode_int();
		this.heartBeatInterval = xdrs.xdr_decode_int();
		this.isNASEnabled = xdrs.xdr_decode_int();
	}
}
