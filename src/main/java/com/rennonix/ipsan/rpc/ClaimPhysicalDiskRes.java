package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ClaimPhysicalDiskRes
    implements XDRType, Serializable
{
    public int rc;

    /** Constructs an empty {@link ClaimPhysicalDiskRes}. */
    public ClaimPhysicalDiskRes() {
    }

    /**
     * Constructs a {@link ClaimPhysicalDiskRes} with the given named parameters.
     * @param rc named structure parameter
     */
    public ClaimPhysicalDiskRes(
        int rc
        ) {
        this.rc = rc;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(rc);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        rc = xdrs.xdr_decode_int();
    }
}
