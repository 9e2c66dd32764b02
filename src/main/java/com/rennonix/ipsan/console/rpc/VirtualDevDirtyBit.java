/*
 * Moves four ints, id, dirty, connected and status, across an XDR stream, with xdr_decode
 * consuming them in the same order xdr_encode produces them.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VirtualDevDirtyBit implements XDRType, Serializable {
    public int id;
    /**
     * Stored and sent as a full int, not a single bit; the class places no limit on its value.
     */
    public int dirty;
    public int connected;
    public int status;

    public VirtualDevDirtyBit() {
    }

    public VirtualDevDirtyBit(int id, int dirty, int connected, int status) {
        this.id = id;
        this.dirty = dirty;
        this.connected = connected;
        this.status = status;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.id);
        stream.xdr_encode_int(this.dirty);
        stream.xdr_encode_int(this.connected);
        stream.xdr_encode_int(this.status);
    }

    /**
     * All four fields are replaced from the stream; nothing is derived or validated.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.id = stream.xdr_decode_int();
        this.dirty = stream.xdr_decode_int();
        this.connected = stream.xdr_decode_int();
        this.status = stream.xdr_decode_int();
    }
}
