/*
 * Reply holding msgCode and an array of TLEJobInfo records. Each record encodes itself after a
 * leading element count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetJobInfoRes implements XDRType, Serializable {
    public int msgCode;
    public TLEJobInfo[] job;

    /* Constructor */
    public TLEGetJobInfoRes()
    {
    }

    /* Constructor */
    public TLEGetJobInfoRes(int msgCode, TLEJobInfo[] job)
    {
	this.msgCode = msgCode;
	this.job = job;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_int(job.length);
	for (int jobx = 0; jobx < job.length; jobx++) {
	    // Elements are written in index order and read back into the same indices, so the order of
	    // jobs survives the round trip.
	    job[jobx].xdr_encode(xdrs);
	}
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	msgCode = xdrs.xdr_decode_int();
	job = new TLEJobInfo[xdrs.xdr_decode_int()];
	for (int jobx = 0; jobx < job.length; jobx++) {
	    // Each slot starts as null in the new array, so a record is created before it decodes
	    // itself.
	    job[jobx] = new TLEJobInfo();
	    job[jobx].xdr_decode(xdrs);
	}
    }
}
