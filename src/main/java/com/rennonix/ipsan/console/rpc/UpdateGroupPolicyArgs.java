/*
 * Encodes a handle, a gid and an opaque xmlData array to an XDR stream in that order, and decodes
 * them back in the same order into the public fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateGroupPolicyArgs implements XDRType, Serializable {
    public int handle;
    public int gid;
    public byte[] xmlData;

    public UpdateGroupPolicyArgs() {
    }

    public UpdateGroupPolicyArgs(int handle, int gid, byte[] xmlData) {
        this.handle = handle;
        this.gid = gid;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.gid);
        stream.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Replaces every field from the stream, including xmlData, which takes the array the stream
     * returns.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.gid = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
