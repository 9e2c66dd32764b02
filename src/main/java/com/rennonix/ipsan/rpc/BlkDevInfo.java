/*
 * Carries counters on the wire: two Int64 amounts followed by six ints. The Int64 values encode
 * and decode themselves through their own methods, and the plain ints go straight through the
 * stream. Both methods follow one fixed order, so any field added must go in the same place in
 * each.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BlkDevInfo implements XDRType, Serializable {
    /**
     * Both Int64 fields start out allocated, so a default-constructed instance can be encoded
     * without first setting them.
     */
    public Int64 kbRead = new Int64();
    public Int64 kbWritten = new Int64();
    public int readCmd;
    public int writeCmd;
    public int otherCmd;
    public int readError;
    public int writeError;
    public int otherError;

    public BlkDevInfo() {
    }

    public BlkDevInfo(
            Int64 kbRead,
            Int64 kbWritten,
            int readCmd,
            int writeCmd,
            int otherCmd,
            int readError,
            int writeError,
            int otherError) {
        this.kbRead = kbRead;
        this.kbWritten = kbWritten;
        this.readCmd = readCmd;
        this.writeCmd = writeCmd;
        this.otherCmd = otherCmd;
        this.readError = readError;
        this.writeError = writeError;
        this.otherError = otherError;
    }

    /**
     * kbRead and kbWritten come first, and then the three command counts and the three error
     * counts. The decoder consumes exactly this order.
     */
    public void xdr_encode(XDRStream xdrs) {
        this.kbRead.xdr_encode(xdrs);
        this.kbWritten.xdr_encode(xdrs);
        xdrs.xdr_encode_int(this.readCmd);
        xdrs.xdr_encode_int(this.writeCmd);
        xdrs.xdr_encode_int(this.otherCmd);
        xdrs.xdr_encode_int(this.readError);
        xdrs.xdr_encode_int(this.writeError);
        xdrs.xdr_encode_int(this.otherError);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // A fresh Int64 is created before each nested decode instead of reusing the current one.
        // An Int64 handed to the constructor, and possibly shared elsewhere, is therefore never
        // overwritten by decoding.
        this.kbRead = new Int64();
        this.kbRead.xdr_decode(xdrs);
        this.kbWritten = new Int64();
        this.kbWritten.xdr_decode(xdrs);
        this.readCmd = xdrs.xdr_decode_int();
        this.writeCmd = xdrs.xdr_decode_int();
        this.otherCmd = xdrs.xdr_decode_int();
        this.readError = xdrs.xdr_decode_int();
        this.writeError = xdrs.xdr_decode_int();
        this.otherError = xdrs.xdr_decode_int();
    }
}
