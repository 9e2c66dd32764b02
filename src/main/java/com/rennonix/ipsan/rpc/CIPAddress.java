/*
 * Carries exactly four bytes as fixed-length XDR opaque data. Both methods pass the length 4
 * explicitly, unlike the variable-length opaque calls used elsewhere, so both sides must agree on
 * that size.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CIPAddress implements XDRType, Serializable {
    /**
     * A default instance starts with a four-byte array, so it can be encoded without setting ip.
     */
    public byte[] ip = new byte[4];

    public CIPAddress() {
    }

    public CIPAddress(byte[] ip) {
        this.ip = ip;
    }

    public void xdr_encode(XDRStream xdrs) {
        // The length is supplied in the call rather than taken from the array, so ip should hold
        // four bytes to match the fixed size.
        xdrs.xdr_encode_opaque(this.ip, 4);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.ip = xdrs.xdr_decode_opaque(4);
    }
}
