/*
 * Carries a result code, a moduleID and an array of PortMapping entries over XDR. The two scalar
 * ints come first, then the array as a count followed by each mapping, and xdr_decode reads them
 * in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPortMappingsRes implements XDRType, Serializable {
	public int msgCode;

	public int moduleID;

	public PortMapping[] port;

	public GetPortMappingsRes() {
	}

	public GetPortMappingsRes(int msgCode, int moduleID, PortMapping[] port) {
		this.msgCode = msgCode;
		this.moduleID = moduleID;
		this.port = port;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(moduleID);
		// The count sits after moduleID, so the decoder must read both scalars before it knows how
		// many mappings follow.
		xdrs.xdr_encode_int(port.length);
		for (int i = 0; i < port.length; i++)
			port[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		moduleID = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<PortMapping> items = new ArrayList<PortMapping>();
		for (int i = 0; i < count; i++) {
			PortMapping item = new PortMapping();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		port = items.toArray(new PortMapping[items.size()]);
	}

}
