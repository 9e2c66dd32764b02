/*
 * Carries a handle and a WWPN byte array as request arguments, writing the handle as an int and
 * the WWPN as opaque data of length 8.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSNSInfo2Args implements XDRType, Serializable {

    public int handle;

    /** 8-byte WWPN */
    public byte [] wwpn = new byte[8];

    public GetSNSInfo2Args() {}

    public GetSNSInfo2Args(
        int handle,
        byte [] wwpn
    ) {
        this.handle = handle;
        // Stores the caller's array itself, without copying it or checking that its length is 8.
        this.wwpn = wwpn;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_opaque(wwpn, 8);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        wwpn = xdrs.xdr_decode_opaque(8);
    }
}
