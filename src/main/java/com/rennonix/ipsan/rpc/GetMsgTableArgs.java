/*
 * Carries a request of two ints, a handle followed by an encoding value, written to and read back
 * from an XDR stream in the same order by both methods.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetMsgTableArgs implements XDRType, Serializable {

    public int handle;
    public int encoding;

    public GetMsgTableArgs() {
    }

    public GetMsgTableArgs(int handle, int encoding) {
	this.handle = handle;
	this.encoding = encoding;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(handle);
	xdrs.xdr_encode_int(encoding);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	handle = xdrs.xdr_decode_int();
	encoding = xdrs.xdr_decode_int();
    }

}
