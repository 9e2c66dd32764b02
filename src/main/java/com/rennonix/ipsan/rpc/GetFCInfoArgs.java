/*
 * Request arguments of two integers, handle and adapter, written and read in that order through
 * the XDR stream. The empty constructor lets decode fill a blank instance.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetFCInfoArgs implements XDRType, Serializable {

    public int handle;
    public int adapter;

    public GetFCInfoArgs() {
    }

    public GetFCInfoArgs(int handle, int adapter) {
        this.handle = handle;
        this.adapter = adapter;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        // Swapping these two writes without changing decode would swap handle and adapter on the
        // receiving side.
        xdrs.xdr_encode_int(adapter);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        adapter = xdrs.xdr_decode_int();
    }

}
