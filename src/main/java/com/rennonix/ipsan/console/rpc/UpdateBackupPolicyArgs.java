/*
 * Moves a request of handle, isGroupID and id, then an opaque xmlData array, across an XDR stream,
 * with xdr_decode reading the fields back in the exact order xdr_encode writes them.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateBackupPolicyArgs implements XDRType, Serializable {
    public int handle;
    /**
     * Sent as a plain int; nothing in this class checks or limits its value.
     */
    public int isGroupID;
    public int id;
    public byte[] xmlData;

    public UpdateBackupPolicyArgs() {
    }

    public UpdateBackupPolicyArgs(int handle, int isGroupID, int id, byte[] xmlData) {
        this.handle = handle;
        this.isGroupID = isGroupID;
        this.id = id;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.isGroupID);
        stream.xdr_encode_int(this.id);
        // The three ints must precede the opaque here and in xdr_decode alike.
        stream.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.isGroupID = stream.xdr_decode_int();
        this.id = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
