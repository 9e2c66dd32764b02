/*
 * Pairs an integer id with a serial-number string for XDR transfer. The id is encoded first and
 * the string second, and decoding reads them back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SerialNoWithID implements XDRType, Serializable {

	public int id;
	public String serialNo;

	public SerialNoWithID() {}

	public SerialNoWithID(int id, String serialNo) {
		this.id = id;
		this.serialNo = serialNo;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_string(serialNo);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		id = xdrs.xdr_decode_int();
		serialNo = xdrs.xdr_decode_string();
	}

}
