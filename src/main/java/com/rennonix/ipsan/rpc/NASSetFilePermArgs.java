/*
 * Writes handle and recurse as ints, then hands the stream to NASFilePerm for its nested encoding,
 * so the record is two ints followed by whatever that type writes; decoding mirrors this order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASSetFilePermArgs implements XDRType, Serializable {

    public int handle;
    public int recurse;
    /**
     * Initialized here so a default-constructed instance can be encoded without a null perm.
     */
    public NASFilePerm perm = new NASFilePerm();

    public NASSetFilePermArgs() {

    }

    public NASSetFilePermArgs(int handle, int recurse, NASFilePerm perm) {
        this.handle = handle;
        this.recurse = recurse;
        this.perm = perm;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(recurse);
        perm.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        recurse = xdrs.xdr_decode_int();
        // A fresh NASFilePerm is built before decoding, so an object passed to the constructor is
        // not modified by xdr_decode.
        perm = new NASFilePerm();
        perm.xdr_decode(xdrs);
    }
}
