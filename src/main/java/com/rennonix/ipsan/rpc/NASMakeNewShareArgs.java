/*
 * Encodes handle, shareName and sharePath into one XDR record and decodes them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASMakeNewShareArgs implements XDRType, Serializable {

    public int handle;
    public byte[] shareName;
    public byte[] sharePath;

    public NASMakeNewShareArgs() {

    }

    public NASMakeNewShareArgs(int handle, byte[] shareName, byte[] sharePath) {
        this.handle = handle;
        this.shareName = shareName;
        this.sharePath = sharePath;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        // The two opaque fields sit back to back with the same type, so only their order tells
        // them apart; swapping these lines without changing xdr_decode would exchange name and
        // path on the other side.
        xdrs.xdr_encode_opaque(shareName);
        xdrs.xdr_encode_opaque(sharePath);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        shareName = xdrs.xdr_decode_opaque();
        sharePath = xdrs.xdr_decode_opaque();
    }
}
