/*
 * Request arguments of two integers, handle and vLibID, written and read in that order so that a
 * decoded instance matches the one encoded.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetFreeSlotsArgs implements XDRType, Serializable {

    public int handle;
    public int vLibID;

    public GetFreeSlotsArgs() {
    }

    public GetFreeSlotsArgs(int handle, int vLibID) {
        this.handle = handle;
        this.vLibID = vLibID;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        // For example, new GetFreeSlotsArgs(3, 12) is written as 3, then 12.
        xdrs.xdr_encode_int(vLibID);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vLibID = xdrs.xdr_decode_int();
    }

}
