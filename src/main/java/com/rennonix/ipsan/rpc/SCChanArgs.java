/*
 * Carries the arguments for a call about one channel, named by bridge, adapter number and channel
 * number after the scHandle. The codec sends them as one int, 128 chars, then two ints, and reads
 * them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCChanArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int adapterNumber;
	public int channelNumber;

	public SCChanArgs() {
	}

	public SCChanArgs(int scHandle_value,
	                  char[] bridgeName_value,
	                  int adapterNumber_value,
	                  int channelNumber_value) {
		scHandle = scHandle_value;
		bridgeName = bridgeName_value;
		adapterNumber = adapterNumber_value;
		channelNumber = channelNumber_value;
	}

	/**
	 * Example: a bridgeName of length 16 fails at i = 16 with ArrayIndexOutOfBoundsException
	 * before the two numbers are written, though scHandle and 16 chars already went out.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		xdrs.xdr_encode_int(adapterNumber);
		xdrs.xdr_encode_int(channelNumber);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		adapterNumber = xdrs.xdr_decode_int();
		channelNumber = xdrs.xdr_decode_int();
	}
}
