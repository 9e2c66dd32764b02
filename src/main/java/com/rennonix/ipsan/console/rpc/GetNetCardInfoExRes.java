/*
 * Holds a result code and an array of NetCardInfoEx records and moves them through an XDR stream.
 * Encoding writes the code, then a count, then each record in array order, and decoding reads back
 * that same sequence.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNetCardInfoExRes implements XDRType, Serializable {
	public int msgCode;
	public NetCardInfoEx[] nic;
	
	public GetNetCardInfoExRes() {
	}
	
	public GetNetCardInfoExRes(int msgCode, NetCardInfoEx[] nic) {
		this.msgCode = msgCode;
		this.nic = nic;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(nic.length);
		for (int i=0; i<nic.length; i++) nic[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<NetCardInfoEx> items = new ArrayList<NetCardInfoEx>();
		for (int i=0; i<count; i++) {
			NetCardInfoEx item = new NetCardInfoEx();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		// A count of zero, or a negative one, leaves nic as an empty array rather than null.
		nic = items.toArray(new NetCardInfoEx[items.size()]);
	}

}
