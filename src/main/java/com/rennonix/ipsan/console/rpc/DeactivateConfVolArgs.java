/*
 * Packs a handle and two byte arrays, guid and xmlData, as an XDR int followed by two
 * length-prefixed opaques. Each opaque carries its own length, which lets the decoder split guid
 * from xmlData. Both methods must keep the order handle, guid, xmlData.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeactivateConfVolArgs  implements  XDRType, Serializable  {
    public int handle;
    public byte[] guid;
    public byte[] xmlData;

    public DeactivateConfVolArgs() {
    }

    public DeactivateConfVolArgs(int init_handle, byte[] init_guid, byte[] init_xmlData) {
        this.handle = init_handle;
        this.guid = init_guid;
        this.xmlData = init_xmlData;
    }

	public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_opaque(this.guid);
        stream.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.guid = stream.xdr_decode_opaque();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
