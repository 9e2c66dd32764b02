/*
 * Carries a Status, an stHandle and a SANERR error record, encoded in that order with the error
 * record writing itself last.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCStartTestRes implements XDRType, Serializable {
	
	public int Status;
	public int stHandle;
	public SANERR error = new SANERR();

	public SCStartTestRes() {}
	
	public SCStartTestRes(int Status, int stHandle, SANERR error) {
		this.Status = Status;
		this.stHandle = stHandle;
		this.error = error;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(Status);
		xdrs.xdr_encode_int(stHandle);
		error.xdr_encode(xdrs);
	}
	
	/**
	 * A new SANERR is created on each decode, so the record set by the constructor or by an
	 * earlier decode is not reused.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		Status = xdrs.xdr_decode_int();
		stHandle = xdrs.xdr_decode_int();
		error = new SANERR();
		error.xdr_decode(xdrs);
	}
	
}
