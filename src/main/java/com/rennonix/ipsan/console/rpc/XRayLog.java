/*
 * Carries five ints, option, lines, startTime, endTime and filter, through an XDR stream, writing
 * and reading them in the same order with no arrays or nested records.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class XRayLog implements XDRType, Serializable {
    public int option;
    public int lines;
    /**
     * startTime and endTime are raw ints; nothing here checks that one comes before the other or
     * converts either to a time type.
     */
    public int startTime;
    public int endTime;
    public int filter;

    public XRayLog() {
    }

    public XRayLog(int option, int lines, int startTime, int endTime, int filter) {
        this.option = option;
        this.lines = lines;
        this.startTime = startTime;
        this.endTime = endTime;
        this.filter = filter;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.option);
        stream.xdr_encode_int(this.lines);
        stream.xdr_encode_int(this.startTime);
        stream.xdr_encode_int(this.endTime);
        stream.xdr_encode_int(this.filter);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.option = stream.xdr_decode_int();
        this.lines = stream.xdr_decode_int();
        this.startTime = stream.xdr_decode_int();
        this.endTime = stream.xdr_decode_int();
        this.filter = stream.xdr_decode_int();
    }
}
