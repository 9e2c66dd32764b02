package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class CreateConfVolArgs
    implements XDRType, Serializable
{
    public int handle;
    public byte[] guid;
    public int size;
    public byte[] xmlData;

    /** Constructs an empty {@link CreateConfVolArgs}. */
    public CreateConfVolArgs() {
    }

    /**
     * Constructs a {@link CreateConfVolArgs} with the given named parameters.
     * @param handle named structure parameter
     * @param guid named structure parameter
     * @param size named structure parameter
     * @param xmlData named structure parameter
     */
    public CreateConfVolArgs(
        int handle,
        byte[] guid,
        int size,
        byte[] xmlData
        ) {
        this.handle = handle;
        this.guid = guid;
        this.size = size;
        this.xmlData = xmlData;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_opaque(guid);
        xdrs.xdr_encode_int(size);
        xdrs.xdr_encode_opaque(xmlData);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        guid = xdrs.xdr_decode_opaque();
        size = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
