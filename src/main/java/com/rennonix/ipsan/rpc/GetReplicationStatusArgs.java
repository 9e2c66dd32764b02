/*
 * Carries a handle, an isGroupID int and an id as request arguments, writing and reading all three
 * on an XDRStream in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetReplicationStatusArgs implements XDRType, Serializable {

    public int handle;

    /**
     * Held and sent as an int rather than a boolean, so any value passes through unchanged.
     */
    public int isGroupID;

    public int id;

    public GetReplicationStatusArgs() {}

    public GetReplicationStatusArgs(
        int handle,
        int isGroupID,
        int id
    ) {
        this.handle = handle;
        this.isGroupID = isGroupID;
        this.id = id;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(isGroupID);
        xdrs.xdr_encode_int(id);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        isGroupID = xdrs.xdr_decode_int();
        id = xdrs.xdr_decode_int();
    }
}
