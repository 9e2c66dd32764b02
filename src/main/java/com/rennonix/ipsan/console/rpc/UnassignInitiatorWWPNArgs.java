/*
 * Serializes a handle, a counted array of RPCWWPNList entries and an opaque xmlData blob to XDR
 * and back, with each list entry encoding and decoding itself in turn.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UnassignInitiatorWWPNArgs implements XDRType, Serializable {
    public int handle;
    public RPCWWPNList[] list;
    public byte[] xmlData;

    public UnassignInitiatorWWPNArgs() {
    }

    public UnassignInitiatorWWPNArgs(int handle, RPCWWPNList[] list, byte[] xmlData) {
        this.handle = handle;
        this.list = list;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        // The entry count is written before the entries so decode knows how many to read; two
        // entries, for example, give the int 2 followed by both encoded lists.
        stream.xdr_encode_int(this.list.length);
        for (int i = 0; i < this.list.length; i++) {
            this.list[i].xdr_encode(stream);
        }
        stream.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        // The array is sized from the count read off the stream, and each slot gets a fresh
        // RPCWWPNList before it decodes its own bytes.
        this.list = new RPCWWPNList[stream.xdr_decode_int()];
        for (int i = 0; i < this.list.length; i++) {
            this.list[i] = new RPCWWPNList();
            this.list[i].xdr_decode(stream);
        }
        this.xmlData = stream.xdr_decode_opaque();
    }
}
