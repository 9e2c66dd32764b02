/*
 * Holds msgCode, five status ints and three parameter ints, moved over an XDRStream as nine ints
 * in declaration order. Its layout is GetCacheStatusRes followed by the three parameter fields of
 * GetCacheParametersRes, and it forms the first nine ints of GetCacheStatusWithParam2Res. The
 * no-argument constructor leaves all nine at zero until decoding.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCacheStatusWithParamRes implements XDRType, Serializable {
    /**
     * struct GetCacheStatusWithParamRes
     */
    public int msgCode;
    public int totalBlocks;
    public int freeBlocks;
    public int timeSinceDisabled;
    public int timeEstimate;
    public int state;
    public int aggressivePercent;
    public int inactivityBeforeFlush;
    public int maxFlushCommands;

    public GetCacheStatusWithParamRes() {
    }

    public GetCacheStatusWithParamRes(int msgCode, int totalBlocks, int freeBlocks, int timeSinceDisabled,
            int timeEstimate, int state, int aggressivePercent, int inactivityBeforeFlush, int maxFlushCommands) {
        this.msgCode = msgCode;
        this.totalBlocks = totalBlocks;
        this.freeBlocks = freeBlocks;
        this.timeSinceDisabled = timeSinceDisabled;
        this.timeEstimate = timeEstimate;
        this.state = state;

        this.aggressivePercent = aggressivePercent;
        this.inactivityBeforeFlush = inactivityBeforeFlush;
        this.maxFlushCommands = maxFlushCommands;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_int(this.totalBlocks);
        xdrs.xdr_encode_int(this.freeBlocks);
        xdrs.xdr_encode_int(this.timeSinceDisabled);
        xdrs.xdr_encode_int(this.timeEstimate);
        xdrs.xdr_encode_int(this.state);
        // The parameter fields follow state directly, with no count or separator, so a reader must
        // know this record type to find where they begin. For example, aggressivePercent is the
        // seventh int written.
        xdrs.xdr_encode_int(this.aggressivePercent);
        xdrs.xdr_encode_int(this.inactivityBeforeFlush);
        xdrs.xdr_encode_int(this.maxFlushCommands);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // The reads must stay in step with the writes in xdr_encode; one extra or missing read
        // here would shift every later field by one int.
        this.msgCode = xdrs.xdr_decode_int();
        this.totalBlocks = xdrs.xdr_decode_int();
        this.freeBlocks = xdrs.xdr_decode_int();
        this.timeSinceDisabled = xdrs.xdr_decode_int();
        this.timeEstimate = xdrs.xdr_decode_int();
        this.state = xdrs.xdr_decode_int();
        this.aggressivePercent = xdrs.xdr_decode_int();
        this.inactivityBeforeFlush = xdrs.xdr_decode_int();
        this.maxFlushCommands = xdrs.xdr_decode_int();
    }
}
