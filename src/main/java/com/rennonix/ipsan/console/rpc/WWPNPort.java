/*
 * Wraps a single port byte array and sends or receives it over XDR as one opaque value, with no
 * length or content checks in this class.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class WWPNPort implements XDRType, Serializable {
    public byte[] port;

    public WWPNPort() {
    }

    public WWPNPort(byte[] port) {
        this.port = port;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_opaque(this.port);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.port = stream.xdr_decode_opaque();
    }
}
