/*
 * Holds a message code and an array of ReportList entries, serialized in XDR as the code, an
 * element count, then each report in sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnumSchedReportsRes implements XDRType, Serializable
{
    public int msgCode;
    public ReportList[] report;
    
    public EnumSchedReportsRes() {
    }
    
    public EnumSchedReportsRes(final int msgCode, final ReportList[] report) {
        this.msgCode = msgCode;
        this.report = report;
    }
    
    public void xdr_encode(final XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        // Writing the length first lets decode allocate the array; report must be non-null, and an
        // empty array encodes as a lone zero.
        xdrs.xdr_encode_int(this.report.length);
        for (int i = 0; i < this.report.length; ++i) {
            this.report[i].xdr_encode(xdrs);
        }
    }
    
    public void xdr_decode(final XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
        // Each slot gets a new ReportList before decoding into it.
        this.report = new ReportList[xdrs.xdr_decode_int()];
        for (int i = 0; i < this.report.length; ++i) {
            (this.report[i] = new ReportList()).xdr_decode(xdrs);
        }
    }
}
