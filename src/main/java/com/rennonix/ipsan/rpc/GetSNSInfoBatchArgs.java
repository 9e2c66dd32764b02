/*
 * Carries a handle and an array of RPCWWPNList entries as request arguments, sent on an XDRStream
 * as handle, entry count, then each entry.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSNSInfoBatchArgs implements XDRType, Serializable {

    public int handle;

    public RPCWWPNList [] list;

    public GetSNSInfoBatchArgs() {}

    public GetSNSInfoBatchArgs(
        int handle,
        RPCWWPNList [] list
    ) {
        this.handle = handle;
        this.list = list;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(list.length);
        for (int i=0; i<list.length; i++)
            list[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        // The count read here sizes the array, and each slot gets a new RPCWWPNList that decodes
        // itself; a count of 0 yields an empty list.
        list = new RPCWWPNList[xdrs.xdr_decode_int()];
        for (int i=0; i<list.length; i++) {
            list[i] = new RPCWWPNList();
            list[i].xdr_decode(xdrs);
        }
    }
}
