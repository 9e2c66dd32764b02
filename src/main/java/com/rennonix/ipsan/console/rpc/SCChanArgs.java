/*
 * Identifies one channel for a console request by a connection handle, a 128-char bridge name, an
 * adapter number and a channel number. Both methods handle the fields in exactly that order, and
 * the fixed name width keeps the two numbers at the same position in every request.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCChanArgs implements XDRType, Serializable {
	/** The connection handle returned by scConnect */
	public int scHandle;
	/** Name of the bridge */
	public char bridgeName[] = new char[128];
	/** Adapter number */
	public int adapterNumber;
	/** The channel number */
	public int channelNumber;

	public SCChanArgs() {
	}

	/**
	 * Stores bridgeName by reference. It needs at least 128 chars or xdr_encode throws.
	 */
	public SCChanArgs(int scHandle, char[] bridgeName, int adapterNumber, int channelNumber) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.adapterNumber = adapterNumber;
		this.channelNumber = channelNumber;
	}

	/**
	 * Writes one int, 128 chars and then two ints.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.scHandle);
		// Sends exactly 128 chars; anything past index 127 is dropped.
		for (int i = 0; i < 128; i++) {
			stream.xdr_encode_char(this.bridgeName[i]);
		}
		stream.xdr_encode_int(this.adapterNumber);
		stream.xdr_encode_int(this.channelNumber);
	}

	/**
	 * Reads the fields back in encode order.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		this.scHandle = stream.xdr_decode_int();
		// Allocates a new buffer each time rather than filling one passed to the constructor.
		this.bridgeName = new char[128];
		for (int i = 0; i < 128; i++) {
			this.bridgeName[i] = stream.xdr_decode_char();
		}
		this.adapterNumber = stream.xdr_decode_int();
		this.channelNumber = stream.xdr_decode_int();
	}
}
