/*
 * Moves a handle, an isOn int and an opaque xmlData array across an XDR stream in that fixed
 * order, both when encoding and when decoding.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class XBootSetOptionArgs implements XDRType, Serializable {
    public int handle;
    /**
     * Sent as a plain int; this class does not restrict it to any set of values.
     */
    public int isOn;
    public byte[] xmlData;

    public XBootSetOptionArgs() {
    }

    public XBootSetOptionArgs(int handle, int isOn, byte[] xmlData) {
        this.handle = handle;
        this.isOn = isOn;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.isOn);
        stream.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.isOn = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
