/*
 * Combines the six status ints of GetCacheStatusRes with four parameter ints and a ten-int
 * reserved block, twenty ints in all. Encode and decode walk the fields in one fixed order:
 * msgCode, the five status values, aggressivePercent, inactivityBeforeFlush, maxFlushCommands,
 * skipDups, then reserved[0] to reserved[9]. Because nothing marks where each group starts, both
 * methods must change together when a field is added or moved.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCacheStatusWithParam2Res implements XDRType, Serializable {
    /**
     * struct GetCacheStatusWithParam2Res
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
    public int skipDups;
    /**
     * Preset to ten zeros so an object made with the no-argument constructor can be encoded
     * straight away.
     */
    public int[] reserved = new int[10];

    public GetCacheStatusWithParam2Res() {
    }

    public GetCacheStatusWithParam2Res(int msgCode, int totalBlocks, int freeBlocks, int timeSinceDisabled,
            int timeEstimate, int state, int aggressivePercent, int inactivityBeforeFlush, int maxFlushCommands,
            int skipDups, int[] reserved) {
        this.msgCode = msgCode;
        this.totalBlocks = totalBlocks;
        this.freeBlocks = freeBlocks;
        this.timeSinceDisabled = timeSinceDisabled;
        this.timeEstimate = timeEstimate;
        this.state = state;

        this.aggressivePercent = aggressivePercent;
        this.inactivityBeforeFlush = inactivityBeforeFlush;
        this.maxFlushCommands = maxFlushCommands;
        this.skipDups = skipDups;
        // The caller's array is kept by reference. Encoding reads indexes 0 to 9, so an array
        // shorter than ten throws ArrayIndexOutOfBoundsException and any extra entries are
        // ignored.
        this.reserved = reserved;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_int(this.totalBlocks);
        xdrs.xdr_encode_int(this.freeBlocks);
        xdrs.xdr_encode_int(this.timeSinceDisabled);
        xdrs.xdr_encode_int(this.timeEstimate);
        xdrs.xdr_encode_int(this.state);

        // From here the layout extends GetCacheStatusWithParamRes: its nine ints are this record's
        // first nine, followed by skipDups and the reserved block.
        xdrs.xdr_encode_int(this.aggressivePercent);
        xdrs.xdr_encode_int(this.inactivityBeforeFlush);
        xdrs.xdr_encode_int(this.maxFlushCommands);
        xdrs.xdr_encode_int(this.skipDups);
        // Always ten ints, independent of reserved.length, which keeps the record at twenty ints.
        for (int i = 0; i < 10; i++) {
            xdrs.xdr_encode_int(this.reserved[i]);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
        this.totalBlocks = xdrs.xdr_decode_int();
        this.freeBlocks = xdrs.xdr_decode_int();
        this.timeSinceDisabled = xdrs.xdr_decode_int();
        this.timeEstimate = xdrs.xdr_decode_int();
        this.state = xdrs.xdr_decode_int();

        this.aggressivePercent = xdrs.xdr_decode_int();
        this.inactivityBeforeFlush = xdrs.xdr_decode_int();
        this.maxFlushCommands = xdrs.xdr_decode_int();
        this.skipDups = xdrs.xdr_decode_int();
        // Allocates a new ten-element array on each decode rather than overwriting the current
        // one, so an array shared through the constructor is not changed.
        this.reserved = new int[10];
        for (int i = 0; i < 10; i++) {
            this.reserved[i] = xdrs.xdr_decode_int();
        }
    }
}
