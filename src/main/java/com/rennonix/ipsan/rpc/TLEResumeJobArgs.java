/*
 * Argument struct pairing a handle with a job number. xdr_encode writes handle then job as two XDR
 * ints, and xdr_decode reads them in that same order, so both methods must change together if a
 * field is added.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLEResumeJobArgs {
 *         int                   handle; 
 *         int                   job;
 * };
 */

public class TLEResumeJobArgs implements XDRType, Serializable {

	public int handle;
	public int job;

	public TLEResumeJobArgs() {
	}

	public TLEResumeJobArgs(int handle, int job) {
		this.handle = handle;
		this.job = job;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(job);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		job = xdrs.xdr_decode_int();
	}

}
