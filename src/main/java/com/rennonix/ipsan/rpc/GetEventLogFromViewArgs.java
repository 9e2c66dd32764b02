/*
 * Request arguments carrying four integers, written to and read from an XDRStream in one fixed
 * order: handle, viewHandle, startIndex, count. The no-argument constructor lets decode fill a
 * blank instance. Encode and decode must keep the same field order, or values land in the wrong
 * fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetEventLogFromViewArgs implements XDRType, Serializable {

    public int handle;
    public int viewHandle;
    public int startIndex;
    public int count;

    public GetEventLogFromViewArgs() {
    }

    public GetEventLogFromViewArgs(int handle, int viewHandle, int startIndex,
            int count) {
        this.handle = handle;
        this.viewHandle = viewHandle;
        this.startIndex = startIndex;
        this.count = count;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        // For example, new GetEventLogFromViewArgs(7, 2, 100, 50) is written as the integers 7, 2,
        // 100, 50.
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(viewHandle);
        xdrs.xdr_encode_int(startIndex);
        xdrs.xdr_encode_int(count);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        viewHandle = xdrs.xdr_decode_int();
        startIndex = xdrs.xdr_decode_int();
        count = xdrs.xdr_decode_int();
    }

}
