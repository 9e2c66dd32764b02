/*
 * Pairs an integer Status with a nested SANTESTRES, which encodes and decodes itself on the same
 * stream right after the status.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSanDiagRes implements XDRType, Serializable {
	
	public int Status;
	public SANTESTRES result = new SANTESTRES();
	
	public SCSanDiagRes() {}
	
	public SCSanDiagRes(int Status, SANTESTRES result) {
		this.Status = Status;
		this.result = result;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(Status);
		result.xdr_encode(xdrs);
	}
	
	/**
	 * Decode builds a new SANTESTRES, so an object passed to the constructor is not changed.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		Status = xdrs.xdr_decode_int();
		result = new SANTESTRES();
		result.xdr_decode(xdrs);
	}
	
}
