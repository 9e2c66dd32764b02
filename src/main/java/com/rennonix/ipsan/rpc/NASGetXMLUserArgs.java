/*
 * Two-int XDR record: handle is written and read before force, and the peer has to follow that
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetXMLUserArgs implements XDRType, Serializable {

    public int handle;
    public int force;

    public NASGetXMLUserArgs() {

    }

    public NASGetXMLUserArgs(int handle, int force) {
        // Both values are stored unchecked; any int, zero or negative included, encodes as given.
        this.handle = handle;
        this.force = force;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(force);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        force = xdrs.xdr_decode_int();
    }
}
