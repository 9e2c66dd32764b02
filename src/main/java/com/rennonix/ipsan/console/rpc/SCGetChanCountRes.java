/*
 * Reply to a channel-count query: a status code, then the channel count, as two XDR ints read back
 * in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetChanCountRes implements XDRType, Serializable {
	public int Status;
	public int numberOfChannels;

	public SCGetChanCountRes() {
	}

	public SCGetChanCountRes(int status, int numberOfChannels) {
		super();
		Status = status;
		this.numberOfChannels = numberOfChannels;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		stream.xdr_encode_int(numberOfChannels);
	}

	/**
	 * Both fields are overwritten on decode. A failure on the second read leaves the new Status
	 * beside the old numberOfChannels.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		numberOfChannels = stream.xdr_decode_int();
	}
}
