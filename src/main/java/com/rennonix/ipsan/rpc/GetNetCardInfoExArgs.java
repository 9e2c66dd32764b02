/*
 * Carries a request holding a single int handle, written to and read from an XDR stream as one
 * int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNetCardInfoExArgs implements XDRType, Serializable {

    public int handle;

    public GetNetCardInfoExArgs() {
    }

    public GetNetCardInfoExArgs(int handle) {
	this.handle = handle;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(handle);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	handle = xdrs.xdr_decode_int();
    }

}
