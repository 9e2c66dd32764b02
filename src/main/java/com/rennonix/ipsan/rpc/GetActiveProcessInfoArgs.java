/*
 * Pairs two ints with a nested ProcessInfoType record. Encoding and decoding handle the ints
 * first, then hand the stream to the nested record's own methods.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetActiveProcessInfoArgs implements XDRType, Serializable {
	public int handle;
	public int policyID;
	public ProcessInfoType process;

	/**
	 * Builds an empty nested record so that process is not null when this default instance is
	 * decoded or encoded.
	 */
	public GetActiveProcessInfoArgs() {
        this.process = new ProcessInfoType();
	}

	public GetActiveProcessInfoArgs(int handle, int policyID, ProcessInfoType process) {
		this.handle = handle;
		this.policyID = policyID;
		this.process = process;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(policyID);
		process.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		policyID = xdrs.xdr_decode_int();
        // Makes a new nested record on each decode, so any record set earlier is replaced rather
        // than filled in.
        this.process = new ProcessInfoType();
        this.process.xdr_decode(xdrs);
	}
}
