/*
 * Reply payload of a message code and an array of RPCPair entries, serialized as the code, then
 * the entry count, then each pair's own XDR encoding in array order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.ipsan.rpc.RPCPair;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetNASResourceInfoRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public RPCPair info[];

	public NASGetNASResourceInfoRes() {
	}

	public NASGetNASResourceInfoRes(int msgCode, RPCPair info[]) {
		this.msgCode = msgCode;
		this.info = info;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(info.length);
		for (int i = 0; i < info.length; i++)
			info[i].xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		// A fresh RPCPair is built for each decoded slot before that slot reads itself from the
		// stream.
		info = new RPCPair[stream.xdr_decode_int()];
		for (int i = 0; i < info.length; i++) {
			info[i] = new RPCPair();
			info[i].xdr_decode(stream);
		}
	}

}
