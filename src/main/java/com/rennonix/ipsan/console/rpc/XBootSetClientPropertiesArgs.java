/*
 * Writes a handle and an id as ints, then an opaque xmlData array, to an XDR stream, and reads
 * them back in that order to fill the public fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class XBootSetClientPropertiesArgs implements XDRType, Serializable {
    public int handle;
    public int id;
    public byte[] xmlData;

    public XBootSetClientPropertiesArgs() {
    }

    public XBootSetClientPropertiesArgs(int handle, int id, byte[] xmlData) {
        this.handle = handle;
        this.id = id;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.id);
        stream.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Fields are overwritten one by one in stream order, so the opaque is read only after both
     * ints have been consumed.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.id = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
