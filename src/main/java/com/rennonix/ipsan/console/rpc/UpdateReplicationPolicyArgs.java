/*
 * Sends handle, isGroupID and id as ints, followed by an opaque xmlData array, through an XDR
 * stream, and rebuilds the same four fields from a stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateReplicationPolicyArgs implements XDRType, Serializable {
    public int handle;
    public int isGroupID;
    public int id;
    public byte[] xmlData;

    public UpdateReplicationPolicyArgs() {
    }

    public UpdateReplicationPolicyArgs(int handle, int isGroupID, int id, byte[] xmlData) {
        this.handle = handle;
        this.isGroupID = isGroupID;
        this.id = id;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.isGroupID);
        stream.xdr_encode_int(this.id);
        stream.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Each field is overwritten in wire order, so if a read fails partway, fields decoded before
     * the failure keep their new values while later ones keep the old.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.isGroupID = stream.xdr_decode_int();
        this.id = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
