/*
 * Serializes handle, isGroupID, id and a comment byte array to and from XDR in that order.
 * isGroupID is carried as a plain int rather than an XDR boolean, and the comment is a
 * length-prefixed opaque read last.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateTimeMarkArgs  implements  XDRType, Serializable  {

    public int handle;
    public int isGroupID;
    public int id;
    /**
     * Sent as raw bytes, so any character encoding is fixed by whoever builds the array, not by
     * this class.
     */
    public byte[] comment;

    public CreateTimeMarkArgs() {
    }

    public CreateTimeMarkArgs(int init_handle, int init_isGroupID, int init_id, byte[] init_comment) {
        this.handle = init_handle;
        this.isGroupID = init_isGroupID;
        this.id = init_id;
        this.comment = init_comment;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.isGroupID);
        stream.xdr_encode_int(this.id);
        stream.xdr_encode_opaque(this.comment);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.isGroupID = stream.xdr_decode_int();
        this.id = stream.xdr_decode_int();
        this.comment = stream.xdr_decode_opaque();
    }
}
