package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class CheckDynamicInfoRes
    implements XDRType, Serializable
{
    public int msgCode;
    public byte[] xmlData;
    public int changed;

    /** Constructs an empty {@link CheckDynamicInfoRes}. */
    public CheckDynamicInfoRes() {
    }

    /**
     * Constructs a {@link CheckDynamicInfoRes} with the given named parameters.
     * @param msgCode named structure parameter
     * @param xmlData named structure parameter
     * @param changed named structure parameter
     */
    public CheckDynamicInfoRes(
        int msgCode,
        byte[] xmlData,
        int changed
        ) {
        this.msgCode = msgCode;
        this.xmlData = xmlData;
        this.changed = changed;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_opaque(xmlData);
        xdrs.xdr_encode_int(changed);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
        changed = xdrs.xdr_decode_int();
    }
}
