/*
 * Stores a value as two int halves, lo and hi, and writes or reads them over XDR with lo first.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class WORD64 implements XDRType, Serializable {
    public int lo;
    public int hi;

    public WORD64() {
    }

    public WORD64(int lo, int hi) {
        this.lo = lo;
        this.hi = hi;
    }

    /**
     * lo goes on the wire before hi; a peer expecting the high half first would read the halves
     * swapped.
     */
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.lo);
        stream.xdr_encode_int(this.hi);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.lo = stream.xdr_decode_int();
        this.hi = stream.xdr_decode_int();
    }
}
