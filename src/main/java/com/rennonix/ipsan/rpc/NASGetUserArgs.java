/*
 * Encodes and decodes two ints, handle then force, as an XDR record; reversing the order in either
 * method alone would swap the two values on the other end.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetUserArgs implements XDRType, Serializable {

    public int handle;
    public int force;

    public NASGetUserArgs() {

    }

    public NASGetUserArgs(int handle, int force) {
        this.handle = handle;
        this.force = force;
    }

    /**
     * No length or tag is written, so the record is just these two ints.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(force);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        force = xdrs.xdr_decode_int();
    }
}
