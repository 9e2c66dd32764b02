/*
 * Names one adapter on one bridge for a console request: a connection handle, a 128-char bridge
 * name and an adapter number. The bridge name always travels as exactly 128 chars, so encode and
 * decode agree on a fixed record size.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Arguments identifying an adapter on a bridge.
 */
public class SCAdapArgs implements XDRType, Serializable {
    /** The connection handle returned by <code>scConnect</code> */
    public int  scHandle;
    /** Name of the bridge */
    public char bridgeName[] = new char[128];
    /** Adapter Number */
    public int  adapterNumber;

	/**
	 * Keeps bridgeName pre-sized to 128, so a default instance encodes without error.
	 */
	public SCAdapArgs() {}

	/**
	 * The array is kept by reference and must hold at least 128 chars for xdr_encode to succeed.
	 */
	public SCAdapArgs(int scHandle, char[] bridgeName, int adapterNumber) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.adapterNumber = adapterNumber;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.scHandle);
		
		// Sends every slot, including unused trailing ones, so the receiver always reads 128
		// chars. A longer array is cut off at 128.
		for (int i = 0; i < 128; i++) {
		    stream.xdr_encode_char(this.bridgeName[i]);
	    }
		
		stream.xdr_encode_int(this.adapterNumber);
	}

	/**
	 * Reads handle, name and adapter number in encode order.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
			this.scHandle = stream.xdr_decode_int();
			
			// Allocates a new buffer each time rather than reusing one passed to the constructor.
			this.bridgeName = new char[128];
			for (int i = 0; i < 128; i++) {
			    this.bridgeName[i] = stream.xdr_decode_char();
		    }
			
			this.adapterNumber = stream.xdr_decode_int();
	}
}
