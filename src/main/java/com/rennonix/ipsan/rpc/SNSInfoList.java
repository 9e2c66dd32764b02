/*
 * Groups one 8-byte wwpn with a counted list of SNSInfo entries; encode writes the opaque wwpn,
 * the entry count, then each entry, and decode rebuilds the list in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SNSInfoList implements XDRType, Serializable {
	
	public byte[] wwpn = new byte[8];
	public SNSInfo[] info;
	
	public SNSInfoList() {}
	
	public SNSInfoList(byte[] wwpn, SNSInfo[] info) {
		this.wwpn = wwpn;
		this.info = info;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(wwpn, 8);
		xdrs.xdr_encode_int(info.length);
		for (int i=0; i<info.length; i++)
			info[i].xdr_encode(xdrs);
	}
	
	/**
	 * A count of 3 produces three new SNSInfo objects, each reading its 8-byte wwpn and 3-byte
	 * port from the stream in turn.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		wwpn = xdrs.xdr_decode_opaque(8);
		info = new SNSInfo[xdrs.xdr_decode_int()];
		for (int i=0; i<info.length; i++) {
			info[i] = new SNSInfo();
			info[i].xdr_decode(xdrs);
		}
	}
	
}
