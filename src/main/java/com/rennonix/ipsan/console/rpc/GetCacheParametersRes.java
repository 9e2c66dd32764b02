/*
 * Holds msgCode and three int settings, and encodes and decodes them as a fixed run of four ints
 * in declaration order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCacheParametersRes implements XDRType, Serializable {
    /**
     * struct GetCacheParametersRes
     */
    public int msgCode;
    public int aggressivePercent;
    public int inactivityBeforeFlush;
    public int maxFlushCommands;

    public GetCacheParametersRes() {
    }

    public GetCacheParametersRes(int msgCode, int aggressivePercent, int inactivityBeforeFlush, int maxFlushCommands) {
        this.msgCode = msgCode;
        this.aggressivePercent = aggressivePercent;
        this.inactivityBeforeFlush = inactivityBeforeFlush;
        this.maxFlushCommands = maxFlushCommands;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        // These four writes match the first four of GetCacheParameters2Res, which then adds
        // skipDups and ten reserved ints. This class's xdr_decode reads only these four.
        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_int(this.aggressivePercent);
        xdrs.xdr_encode_int(this.inactivityBeforeFlush);
        xdrs.xdr_encode_int(this.maxFlushCommands);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // Each read takes the next int in turn, so the assignments must stay in the same order as
        // the writes in xdr_encode.
        this.msgCode = xdrs.xdr_decode_int();
        this.aggressivePercent = xdrs.xdr_decode_int();
        this.inactivityBeforeFlush = xdrs.xdr_decode_int();
        this.maxFlushCommands = xdrs.xdr_decode_int();
    }
}
