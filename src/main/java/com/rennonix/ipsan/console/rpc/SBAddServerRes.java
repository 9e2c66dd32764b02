/*
 * Holds the reply to a server add: a message code followed by the server's name and IP address as
 * variable-length byte arrays, written and read in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SBAddServerRes implements XDRType, Serializable {
	public int    msgCode;
	public byte[] name;    /* Server name */
	public byte[] ip;	    /* IP address */

	public SBAddServerRes() {
	}

	public SBAddServerRes(int msgCode, byte[] name, byte[] ip) {
		super();
		this.msgCode = msgCode;
		this.name = name;
		this.ip = ip;
	}

	/**
	 * The message code goes first, so a reader gets the status before either byte array.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.msgCode);
		
	    stream.xdr_encode_opaque(this.name);
		stream.xdr_encode_opaque(this.ip);
	}

	/**
	 * Reads the code and then both arrays in the order xdr_encode wrote them.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		this.msgCode = stream.xdr_decode_int();
		
		this.name = stream.xdr_decode_opaque();
		this.ip = stream.xdr_decode_opaque();
	}
}
