/*
 * Packs a handle and an id into an XDR record of two ints. xdr_encode and xdr_decode must keep
 * handle before id, since the peer reads the fields by position, not by name.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ConsoleDetachClientArgs implements  XDRType, Serializable {

    public int handle;
    public int id;

    public ConsoleDetachClientArgs() {
    }

    public ConsoleDetachClientArgs(int init_handle, int init_id) {
        this.handle = init_handle;
        this.id = init_id;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.id);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.id = stream.xdr_decode_int();
    }
    
}
