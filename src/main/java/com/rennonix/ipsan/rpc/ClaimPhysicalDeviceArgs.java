package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ClaimPhysicalDeviceArgs
    implements XDRType, Serializable
{
    public int handle;
    public PhysicalDevList[] pdev;
    public byte[] xmlData;

    /** Constructs an empty {@link ClaimPhysicalDeviceArgs}. */
    public ClaimPhysicalDeviceArgs() {
    }

    /**
     * Constructs a {@link ClaimPhysicalDeviceArgs} with the given named parameters.
     * @param handle named structure parameter
     * @param pdev named structure parameter
     * @param xmlData named structure parameter
     */
    public ClaimPhysicalDeviceArgs(
        int handle,
        PhysicalDevList[] pdev,
        byte[] xmlData
        ) {
        this.handle = handle;
        this.pdev = pdev;
        this.xmlData = xmlData;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(pdev.length);
        for (int i = 0; i < pdev.length; i++) {
            pdev[i].xdr_encode(xdrs);
        }
        xdrs.xdr_encode_opaque(xmlData);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        pdev = new PhysicalDevList[xdrs.xdr_decode_int()];
        for (int i = 0; i < pdev.length; i++) {
            pdev[i] = new PhysicalDevList();
            pdev[i].xdr_decode(xdrs);
        }
        xmlData = xdrs.xdr_decode_opaque();
    }
}
