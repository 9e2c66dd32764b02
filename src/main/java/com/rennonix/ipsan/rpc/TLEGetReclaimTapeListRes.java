/*
 * Carries a reply of a msgCode and an int array vid, written as the code, then the array length,
 * then each int inline. Decoding follows the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetReclaimTapeListRes implements XDRType, java.io.Serializable {
	public int msgCode;
	public int[] vid;

	public TLEGetReclaimTapeListRes() {
	}

	public TLEGetReclaimTapeListRes(int msgCode, int[] vid) {
		this.msgCode = msgCode;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.vid.length);
		for (int i = 0; i < this.vid.length; i++)
			xdrs.xdr_encode_int(this.vid[i]);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int vid_length = 0;

		this.msgCode = xdrs.xdr_decode_int();
		vid_length = xdrs.xdr_decode_int();
		// Example: a stream holding msgCode, 2, 7, 9 gives vid = {7, 9}. A length of 0 leaves vid
		// empty and reads nothing more.
		this.vid = new int[vid_length];
		for (int i = 0; i < vid_length; i++)
			this.vid[i] = xdrs.xdr_decode_int();
	}
}
