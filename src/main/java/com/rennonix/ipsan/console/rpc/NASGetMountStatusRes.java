/*
 * Reply payload of five ints, carried over XDR as consecutive integers: a message code followed by
 * spaceTotal, spaceUsed, spaceAvailable and percentageUse.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetMountStatusRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public int spaceTotal;

	public int spaceUsed;

	public int spaceAvailable;

	public int percentageUse;

	public NASGetMountStatusRes() {
	}

	public NASGetMountStatusRes(int msgCode, int spaceTotal, int spaceUsed,
			int spaceAvailable, int percentageUse) {
		this.msgCode = msgCode;
		this.spaceTotal = spaceTotal;
		this.spaceUsed = spaceUsed;
		this.spaceAvailable = spaceAvailable;
		this.percentageUse = percentageUse;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(spaceTotal);
		stream.xdr_encode_int(spaceUsed);
		stream.xdr_encode_int(spaceAvailable);
		stream.xdr_encode_int(percentageUse);
	}

	/**
	 * Reads the five ints in encode order. Each is a signed 32-bit Java int, so no field can hold
	 * more than 2147483647.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		spaceTotal = stream.xdr_decode_int();
		spaceUsed = stream.xdr_decode_int();
		spaceAvailable = stream.xdr_decode_int();
		percentageUse = stream.xdr_decode_int();
	}

}
