/*
 * Carries a request of two ints, a handle and a mask, written to and read from an XDR stream in
 * that order; both methods must keep the handle-then-mask order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetModuleStatusArgs implements XDRType, Serializable {

    public int handle;
    public int mask;

    public GetModuleStatusArgs() {
    }

    public GetModuleStatusArgs(int handle, int mask) {
	this.handle = handle;
	this.mask = mask;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(handle);
	xdrs.xdr_encode_int(mask);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	handle = xdrs.xdr_decode_int();
	mask = xdrs.xdr_decode_int();
    }

}
