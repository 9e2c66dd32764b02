/*
 * Carries msgCode and a counted array of ClientWWPNPort entries. Encoding writes msgCode, the
 * array length, then each port in order. Decoding reads the length first, allocates the array and
 * decodes a new ClientWWPNPort into each slot.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetClientWWPNsRes implements XDRType, Serializable {
    /**
     * struct GetClientWWPNsRes
     */
    public int msgCode;
    public ClientWWPNPort[] ports;

    public GetClientWWPNsRes() {
    }

    public GetClientWWPNsRes(int msgCode, ClientWWPNPort[] ports) {
        this.msgCode = msgCode;
        this.ports = ports;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        // For two ports the stream holds msgCode, 2, port 0, port 1. ports must be non-null when
        // this runs.
        xdrs.xdr_encode_int(this.ports.length);
        for (int i = 0; i < this.ports.length; i++) {
            this.ports[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
        this.ports = new ClientWWPNPort[xdrs.xdr_decode_int()];
        for (int i = 0; i < this.ports.length; i++) {
            this.ports[i] = new ClientWWPNPort();
            this.ports[i].xdr_decode(xdrs);
        }
    }
}
