/*
 * Encodes a handle followed by two opaque byte arrays, guid and xmlData, onto an XDR stream, and
 * decodes them back in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class WritePartitionArgs implements XDRType, Serializable {
    public int handle;
    public byte[] guid;
    public byte[] xmlData;

    public WritePartitionArgs() {
    }

    public WritePartitionArgs(int handle, byte[] guid, byte[] xmlData) {
        this.handle = handle;
        this.guid = guid;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        // guid must come before xmlData; since both are opaque, swapping them on one side would
        // still decode but leave each field holding the other's bytes.
        stream.xdr_encode_opaque(this.guid);
        stream.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.guid = stream.xdr_decode_opaque();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
