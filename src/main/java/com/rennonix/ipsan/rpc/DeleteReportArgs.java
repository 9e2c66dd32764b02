/*
 * Pairs a handle with a name held as raw bytes; xdr_encode writes the int and then the opaque
 * block, and xdr_decode reads them in that order, replacing both fields with the decoded values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteReportArgs implements XDRType, Serializable {

	public DeleteReportArgs() {
	}

	public DeleteReportArgs(int handle, byte name[]) {
		this.handle = handle;
		this.name = name;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_opaque(name);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		name = x.xdr_decode_opaque();
	}

	public int handle;
	public byte name[];
}
