/*
 * Carries an integer handle and exactly five LineString request entries over XDR, written and read
 * as the handle followed by the five entries, with no length prefix.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateSchedReportArgs implements XDRType, Serializable {
	public int handle;
	public LineString[] request = new LineString[5];

	public CreateSchedReportArgs() {
	}

	public CreateSchedReportArgs(int handle, LineString[] request) {
		this.handle = handle;
		this.request = request;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		// Always writes five entries whatever the array length, so request must hold at least five
		// non-null elements.
		for (int i = 0; i < 5; i++)
			request[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		request = new LineString[5];
		for (int i = 0; i < 5; i++) {
			request[i] = new LineString();
			request[i].xdr_decode(xdrs);
		}
	}
}
