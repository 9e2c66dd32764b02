/*
 * Arguments that select one device by position under a channel: a handle, a 128-char bridge name,
 * an adapter number, a channel number and an index. Both xdr_encode and xdr_decode keep that
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoByChanArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int adapterNumber;
	public int channelNumber;
	public int index;

	public SCGetDevInfoByChanArgs() {
	}

	/**
	 * Keeps the caller's array by reference. xdr_encode reads indexes 0 through 127, so a shorter
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public SCGetDevInfoByChanArgs(int scHandle, char[] bridgeName, int adapterNumber, int channelNumber, int index) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.adapterNumber = adapterNumber;
		this.channelNumber = channelNumber;
		this.index = index;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++) {
			stream.xdr_encode_char(bridgeName[i]);
		}
		// The three trailing ints always follow exactly 128 name chars. So for any bridge name,
		// adapterNumber, channelNumber and index sit at the same positions in the message.
		stream.xdr_encode_int(adapterNumber);
		stream.xdr_encode_int(channelNumber);
		stream.xdr_encode_int(index);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		scHandle = stream.xdr_decode_int();
		// Decoding into a new array leaves any array shared through the constructor untouched.
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++) {
			bridgeName[i] = stream.xdr_decode_char();
		}
		adapterNumber = stream.xdr_decode_int();
		channelNumber = stream.xdr_decode_int();
		index = stream.xdr_decode_int();
	}
}
