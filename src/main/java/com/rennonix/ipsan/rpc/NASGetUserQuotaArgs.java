/*
 * Serializes handle, vid and a username byte array into an XDR stream and reads them back in that
 * same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetUserQuotaArgs implements XDRType, Serializable {

    public int handle;
    public int vid;
    public byte[] username;

    public NASGetUserQuotaArgs() {

    }

    public NASGetUserQuotaArgs(int handle, int vid, byte[] username) {
        this.handle = handle;
        this.vid = vid;
        // The array reference is kept as passed, not copied, so later changes to the caller's
        // array show up in what is encoded.
        this.username = username;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid);
        // The username bytes go last as variable-length opaque data, leaving the two fixed ints at
        // the front of the record.
        xdrs.xdr_encode_opaque(username);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
        username = xdrs.xdr_decode_opaque();
    }
}
