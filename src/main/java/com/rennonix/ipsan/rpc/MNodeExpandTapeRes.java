/*
 * Result pairing an int return code with a vdevXML string; the code is written first, so a reader
 * gets rc before the XML text.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MNodeExpandTapeRes implements XDRType, Serializable {
	public int rc;
	public String vdevXML;

	public MNodeExpandTapeRes() {
	}

	public MNodeExpandTapeRes(int rc, String vdevXML) {
		this.rc = rc;
		this.vdevXML = vdevXML;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.rc);
		xdrs.xdr_encode_string(this.vdevXML);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.rc = xdrs.xdr_decode_int();
		this.vdevXML = xdrs.xdr_decode_string();
	}
}
