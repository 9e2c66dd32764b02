package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class CopyTimeMarkArgs
    implements XDRType, Serializable
{
    public int handle;
    public int svid;
    public int timestamp;
    public int tvid;
    public int isTargetNew;
    public byte[] xmlData;

    /** Constructs an empty {@link CopyTimeMarkArgs}. */
    public CopyTimeMarkArgs() {
    }

    /**
     * Constructs a {@link CopyTimeMarkArgs} with the given named parameters.
     * @param handle named structure parameter
     * @param svid named structure parameter
     * @param timestamp named structure parameter
     * @param tvid named structure parameter
     * @param isTargetNew named structure parameter
     * @param xmlData named structure parameter
     */
    public CopyTimeMarkArgs(
        int handle,
        int svid,
        int timestamp,
        int tvid,
        int isTargetNew,
        byte[] xmlData
        ) {
        this.handle = handle;
        this.svid = svid;
        this.timestamp = timestamp;
        this.tvid = tvid;
        this.isTargetNew = isTargetNew;
        this.xmlData = xmlData;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(svid);
        xdrs.xdr_encode_int(timestamp);
        xdrs.xdr_encode_int(tvid);
        xdrs.xdr_encode_int(isTargetNew);
        xdrs.xdr_encode_opaque(xmlData);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        svid = xdrs.xdr_decode_int();
        timestamp = xdrs.xdr_decode_int();
        tvid = xdrs.xdr_decode_int();
        isTargetNew = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
