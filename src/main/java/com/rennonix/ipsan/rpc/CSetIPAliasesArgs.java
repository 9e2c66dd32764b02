package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class CSetIPAliasesArgs
    implements XDRType, Serializable
{
    public int scHandle;
    public byte[] bridgeName;
    public CIPAddress[] ipAddress;

    /** Constructs an empty {@link CSetIPAliasesArgs}. */
    public CSetIPAliasesArgs() {
    }

    /**
     * Constructs a {@link CSetIPAliasesArgs} with the given named parameters.
     * @param scHandle named structure parameter
     * @param bridgeName named structure parameter
     * @param ipAddress named structure parameter
     */
    public CSetIPAliasesArgs(
        int scHandle,
        byte[] bridgeName,
        CIPAddress[] ipAddress
        ) {
        this.scHandle = scHandle;
        this.bridgeName = bridgeName;
        this.ipAddress = ipAddress;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(scHandle);
        xdrs.xdr_encode_opaque(bridgeName);
        xdrs.xdr_encode_int(ipAddress.length);
        for (int i = 0; i < ipAddress.length; i++) {
            ipAddress[i].xdr_encode(xdrs);
        }
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        bridgeName = xdrs.xdr_decode_opaque();
        ipAddress = new CIPAddress[xdrs.xdr_decode_int()];
        for (int i = 0; i < ipAddress.length; i++) {
            ipAddress[i] = new CIPAddress();
            ipAddress[i].xdr_decode(xdrs);
        }
    }
}
