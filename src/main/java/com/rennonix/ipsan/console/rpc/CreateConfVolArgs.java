/*
 * Serializes a handle, a guid byte array, a size and an XML byte block to and from XDR,
 * alternating ints and opaques. The guid goes out as a variable-length opaque with its length in
 * front, not as a fixed-size field. Both methods must keep the order handle, guid, size, xmlData.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateConfVolArgs implements  XDRType, Serializable  {

    public int handle;
    public byte[] guid;
    public int size;
    public byte[] xmlData;

    public CreateConfVolArgs() {
    }

    public CreateConfVolArgs(int init_handle, byte[] init_guid, int init_size, byte[] init_xmlData) {
        this.handle = init_handle;
        this.guid = init_guid;
        this.size = init_size;
        this.xmlData = init_xmlData;
    }
    
	public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_opaque(this.guid);
        stream.xdr_encode_int(this.size);
        stream.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.guid = stream.xdr_decode_opaque();
        this.size = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
