/*
 * Request of five ints: a handle followed by four instance numbers labelled san, nas, dxml and
 * nasuser, written and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetXML2Args implements XDRType, Serializable {
	public GetXML2Args() {
	}

	public GetXML2Args(int handle, int sanInstance, int nasInstance,
			int dxmlInstance, int nasuserInstance) {
		this.handle = handle;
		this.sanInstance = sanInstance;
		this.nasInstance = nasInstance;
		this.dxmlInstance = dxmlInstance;
		this.nasuserInstance = nasuserInstance;
	}

	/**
	 * The wire order here is san, nas, dxml, nasuser, while GetXML2Res writes its statuses as san,
	 * dxml, nas, nasuser. When copying field lists between the two classes, each class must keep
	 * its own order.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(sanInstance);
		xdrs.xdr_encode_int(nasInstance);
		xdrs.xdr_encode_int(dxmlInstance);
		xdrs.xdr_encode_int(nasuserInstance);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		sanInstance = xdrs.xdr_decode_int();
		nasInstance = xdrs.xdr_decode_int();
		dxmlInstance = xdrs.xdr_decode_int();
		nasuserInstance = xdrs.xdr_decode_int();
	}

	public int handle;

	public int sanInstance;

	public int nasInstance;

	public int dxmlInstance;

	public int nasuserInstance;
}
