/*
 * Serializes a vid followed by a counted array of ClientConnectionInfo records over XDR, and on
 * decode rebuilds the array from the count and lets each element read its own fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VirtualDevClientConnection implements XDRType, Serializable {
    public int vid;
    public ClientConnectionInfo[] info;

    public VirtualDevClientConnection() {
    }

    public VirtualDevClientConnection(int vid, ClientConnectionInfo[] info) {
        this.vid = vid;
        this.info = info;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.vid);
        // Writing the length first tells the reader how many records follow; three entries, for
        // example, produce the int 3 and then three encoded records.
        stream.xdr_encode_int(this.info.length);
        for (int i = 0; i < this.info.length; i++) {
            this.info[i].xdr_encode(stream);
        }
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.vid = stream.xdr_decode_int();
        this.info = new ClientConnectionInfo[stream.xdr_decode_int()];
        for (int i = 0; i < this.info.length; i++) {
            this.info[i] = new ClientConnectionInfo();
            this.info[i].xdr_decode(stream);
        }
    }
}
