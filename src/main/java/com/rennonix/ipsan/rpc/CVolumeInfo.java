package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class CVolumeInfo
    implements XDRType, Serializable
{
    public CPair[] pair;

    /** Constructs an empty {@link CVolumeInfo}. */
    public CVolumeInfo() {
    }

    /**
     * Constructs a {@link CVolumeInfo} with the given named parameters.
     * @param pair named structure parameter
     */
    public CVolumeInfo(
        CPair[] pair
        ) {
        this.pair = pair;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(pair.length);
        for (int i = 0; i < pair.length; i++) {
            pair[i].xdr_encode(xdrs);
        }
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        pair = new CPair[xdrs.xdr_decode_int()];
        for (int i = 0; i < pair.length; i++) {
            pair[i] = new CPair();
            pair[i].xdr_decode(xdrs);
        }
    }
}
