/*
 * Sends handle followed by an opaque data payload over XDR and reads them back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASSetConfigArgs implements XDRType, Serializable {

    public int handle;
    public byte[] data;

    public NASSetConfigArgs() {

    }

    public NASSetConfigArgs(int handle, byte[] data) {
        this.handle = handle;
        // data is kept by reference, not copied or inspected.
        this.data = data;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        // The payload goes to the stream as opaque bytes, so no parsing or length check happens in
        // this class.
        xdrs.xdr_encode_opaque(data);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        data = xdrs.xdr_decode_opaque();
    }
}
