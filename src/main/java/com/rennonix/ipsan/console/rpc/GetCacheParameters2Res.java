/*
 * Holds msgCode, four int settings and ten reserved ints, and moves them as a fixed run of fifteen
 * ints in declaration order. Its first four ints have the same layout as GetCacheParametersRes;
 * skipDups and the reserved block follow.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCacheParameters2Res implements XDRType, Serializable {
    /* struct GetCacheParameters2Res */

    public int msgCode;
    public int aggressivePercent;
    public int inactivityBeforeFlush;
    public int maxFlushCommands;
    public int skipDups;
    /**
     * Starts as ten zeros, so an object built with the no-argument constructor can be encoded with
     * no further setup.
     */
    public int[] reserved = new int[10];

    public GetCacheParameters2Res() {
    }

    public GetCacheParameters2Res(int msgCode, int aggressivePercent,
            int inactivityBeforeFlush, int maxFlushCommands, int skipDups,
            int[] reserved) {
        this.msgCode = msgCode;
        this.aggressivePercent = aggressivePercent;
        this.inactivityBeforeFlush = inactivityBeforeFlush;
        this.maxFlushCommands = maxFlushCommands;
        this.skipDups = skipDups;
        // Stores the caller's array itself, not a copy. It needs at least ten entries or encoding
        // throws ArrayIndexOutOfBoundsException, and entries past the tenth are never written.
        this.reserved = reserved;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_int(this.aggressivePercent);
        xdrs.xdr_encode_int(this.inactivityBeforeFlush);
        xdrs.xdr_encode_int(this.maxFlushCommands);
        xdrs.xdr_encode_int(this.skipDups);
        // Always exactly ten ints, whatever the array length, so the record size on the stream
        // stays fixed.
        for (int i = 0; i < 10; i++) {
            xdrs.xdr_encode_int(this.reserved[i]);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
        this.aggressivePercent = xdrs.xdr_decode_int();
        this.inactivityBeforeFlush = xdrs.xdr_decode_int();
        this.maxFlushCommands = xdrs.xdr_decode_int();
        this.skipDups = xdrs.xdr_decode_int();
        // A fresh array is allocated on each decode, so an array passed in earlier through the
        // constructor is left untouched.
        this.reserved = new int[10];
        for (int i = 0; i < 10; i++) {
            this.reserved[i] = xdrs.xdr_decode_int();
        }
    }
}
