/*
 * Request arguments of a handle plus a variable-length list of adapter integers, written as
 * handle, count, then each adapter value. Decode rebuilds the array from the count it reads, so
 * the two methods must agree on this layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetFCAdapterStatusArgs implements XDRType, Serializable {

    public int handle;
    public int[] adapter;

    public GetFCAdapterStatusArgs() {
    }

    public GetFCAdapterStatusArgs(int handle, int[] adapter) {
        this.handle = handle;
        this.adapter = adapter;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        // An empty adapter array sends only handle and a zero count. The array itself must not be
        // null.
        xdrs.xdr_encode_int(adapter.length);
        for (int i = 0; i < adapter.length; ++i) {
            xdrs.xdr_encode_int(adapter[i]);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        adapter = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < adapter.length; ++i) {
            adapter[i] = xdrs.xdr_decode_int();
        }
    }

}
