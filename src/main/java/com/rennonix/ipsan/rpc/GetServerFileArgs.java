/*
 * Carries a handle and a file string as request arguments, writing them on an XDRStream as an int
 * followed by a string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetServerFileArgs implements XDRType, Serializable {

    public int handle;

    public String file;

    public GetServerFileArgs() {}

    public GetServerFileArgs(
        int handle,
        String file
    ) {
        this.handle = handle;
        this.file = file;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        // The string follows the handle, and xdr_decode reads it back from the same position.
        xdrs.xdr_encode_string(file);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        file = xdrs.xdr_decode_string();
    }
}
