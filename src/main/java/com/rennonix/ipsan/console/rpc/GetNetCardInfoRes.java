/*
 * Wraps a result code and a list of NetCardInfo entries for XDR transfer, written as the code, the
 * element count, then each entry encoded by NetCardInfo itself, and decoding mirrors that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNetCardInfoRes implements XDRType, Serializable {
	public int msgCode;
	public NetCardInfo[] nic;
	
	public GetNetCardInfoRes() {
	}
	
	public GetNetCardInfoRes(int msgCode, NetCardInfo[] nic) {
		this.msgCode = msgCode;
		this.nic = nic;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		// Encoding needs nic and every element to be non-null, and the count written here tells
		// the decoder how many entries follow.
		xdrs.xdr_encode_int(nic.length);
		for (int i=0; i<nic.length; i++) nic[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<NetCardInfo> items = new ArrayList<NetCardInfo>();
		for (int i=0; i<count; i++) {
			NetCardInfo item = new NetCardInfo();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		nic = items.toArray(new NetCardInfo[items.size()]);
	}
	
}
