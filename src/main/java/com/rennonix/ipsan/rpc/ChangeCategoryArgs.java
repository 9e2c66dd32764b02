package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ChangeCategoryArgs
    implements XDRType, Serializable
{
    public int handle;
    public byte[] guid;
    public int category;
    public byte[] xmlData;

    /** Constructs an empty {@link ChangeCategoryArgs}. */
    public ChangeCategoryArgs() {
    }

    /**
     * Constructs a {@link ChangeCategoryArgs} with the given named parameters.
     * @param handle named structure parameter
     * @param guid named structure parameter
     * @param category named structure parameter
     * @param xmlData named structure parameter
     */
    public ChangeCategoryArgs(
        int handle,
        byte[] guid,
        int category,
        byte[] xmlData
        ) {
        this.handle = handle;
        this.guid = guid;
        this.category = category;
        this.xmlData = xmlData;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_opaque(guid);
        xdrs.xdr_encode_int(category);
        xdrs.xdr_encode_opaque(xmlData);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        guid = xdrs.xdr_decode_opaque();
        category = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
