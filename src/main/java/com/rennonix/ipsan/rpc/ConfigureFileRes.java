package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ConfigureFileRes
    implements XDRType, Serializable
{
    public int msgCode;
    public byte[] xmlData;

    /** Constructs an empty {@link ConfigureFileRes}. */
    public ConfigureFileRes() {
    }

    /**
     * Constructs a {@link ConfigureFileRes} with the given named parameters.
     * @param msgCode named structure parameter
     * @param xmlData named structure parameter
     */
    public ConfigureFileRes(
        int msgCode,
        byte[] xmlData
        ) {
        this.msgCode = msgCode;
        this.xmlData = xmlData;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_opaque(xmlData);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
