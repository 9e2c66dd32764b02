/*
 * Arguments for counting devices on one channel, addressed by handle, 128-char bridge name,
 * adapter number and channel number. Both directions walk the fields in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevCountByChanArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int adapterNumber;
	public int channelNumber;

	public SCGetDevCountByChanArgs() {
	}

	/**
	 * Shares the caller's name array. An array shorter than 128 makes xdr_encode throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public SCGetDevCountByChanArgs(int scHandle, char[] bridgeName, int adapterNumber, int channelNumber) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.adapterNumber = adapterNumber;
		this.channelNumber = channelNumber;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++) {
			stream.xdr_encode_char(bridgeName[i]);
		}
		// adapterNumber comes before channelNumber on the wire. Both are plain ints, so swapping
		// them on one side alone gives no error, just wrong values.
		stream.xdr_encode_int(adapterNumber);
		stream.xdr_encode_int(channelNumber);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		scHandle = stream.xdr_decode_int();
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++) {
			bridgeName[i] = stream.xdr_decode_char();
		}
		adapterNumber = stream.xdr_decode_int();
		channelNumber = stream.xdr_decode_int();
	}
}
