/*
 * Writes handle, isGroupID and id as ints and then xmlData as opaque bytes to an XDR stream, and
 * reads them back in that same order to refill the fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateTimeMarkPolicyArgs implements XDRType, Serializable {
    public int handle;
    public int isGroupID;
    public int id;
    public byte[] xmlData;

    public UpdateTimeMarkPolicyArgs() {
    }

    public UpdateTimeMarkPolicyArgs(int handle, int isGroupID, int id, byte[] xmlData) {
        this.handle = handle;
        this.isGroupID = isGroupID;
        this.id = id;
        this.xmlData = xmlData;
    }

    /**
     * The three ints must precede the opaque here and in xdr_decode; any change has to be made in
     * both methods and on the peer.
     */
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.isGroupID);
        stream.xdr_encode_int(this.id);
        stream.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.isGroupID = stream.xdr_decode_int();
        this.id = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
