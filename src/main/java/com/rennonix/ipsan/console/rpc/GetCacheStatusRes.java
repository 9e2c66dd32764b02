/*
 * Holds msgCode and five int status values, encoded and decoded as six ints in declaration order.
 * The no-argument constructor leaves every field zero until xdr_decode fills them.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCacheStatusRes implements XDRType, Serializable {
    /**
     * struct GetCacheStatusRes
     */
    public int msgCode;
    public int totalBlocks;
    public int freeBlocks;
    public int timeSinceDisabled;
    public int timeEstimate;
    public int state;

    public GetCacheStatusRes() {
    }

    public GetCacheStatusRes(int msgCode, int totalBlocks, int freeBlocks, int timeSinceDisabled, int timeEstimate,
            int state) {
        this.msgCode = msgCode;
        this.totalBlocks = totalBlocks;
        this.freeBlocks = freeBlocks;
        this.timeSinceDisabled = timeSinceDisabled;
        this.timeEstimate = timeEstimate;
        this.state = state;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        // These six writes are also the first six of GetCacheStatusWithParamRes and
        // GetCacheStatusWithParam2Res, which append parameter fields after state.
        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_int(this.totalBlocks);
        xdrs.xdr_encode_int(this.freeBlocks);
        xdrs.xdr_encode_int(this.timeSinceDisabled);
        xdrs.xdr_encode_int(this.timeEstimate);
        xdrs.xdr_encode_int(this.state);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // Each read takes the next int, so the assignments must stay in the same order as the
        // writes in xdr_encode. Moving one would shift every later field.
        this.msgCode = xdrs.xdr_decode_int();
        this.totalBlocks = xdrs.xdr_decode_int();
        this.freeBlocks = xdrs.xdr_decode_int();
        this.timeSinceDisabled = xdrs.xdr_decode_int();
        this.timeEstimate = xdrs.xdr_decode_int();
        this.state = xdrs.xdr_decode_int();
    }
}
