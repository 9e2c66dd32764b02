/*
 * Packs a handle, a counted int array and a byte payload. xdr_encode writes the handle, the length
 * of id, each id and then xmlData, and xdr_decode reads them back in that order into fresh fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BatchDelVirtualDevArgs implements XDRType, Serializable {
    public int handle;
    public int[] id;
    public byte[] xmlData;

    public BatchDelVirtualDevArgs() {
    }

    public BatchDelVirtualDevArgs(
            int handle,
            int[] id,
            byte[] xmlData) {
        this.handle = handle;
        this.id = id;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.handle);
        // id must be non-null here because its length is read. For id = {4}, the ints sent are
        // handle, 1, 4, and xmlData follows.
        xdrs.xdr_encode_int(this.id.length);
        for (int _i = 0; _i < this.id.length; ++_i) {
            xdrs.xdr_encode_int(this.id[_i]);
        }
        xdrs.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        // A new array replaces any previous one and is sized by the decoded count. The loop then
        // fills exactly that many ints.
        this.id = new int[xdrs.xdr_decode_int()];
        for (int _i = 0; _i < this.id.length; ++_i) {
            this.id[_i] = xdrs.xdr_decode_int();
        }
        this.xmlData = xdrs.xdr_decode_opaque();
    }
}
