/*
 * Pairs an int status with a SANvDEV record as a call result. The status int goes first on the
 * stream, and the record's own xdr_encode and xdr_decode handle the rest, so the layout after the
 * status is whatever SANvDEV defines.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoRes implements XDRType, Serializable{
	public int Status; // 状态
	public SANvDEV device = new SANvDEV();
	
	public SCGetDevInfoRes() {
		
	}

	public SCGetDevInfoRes(int status, SANvDEV device) {
		super();
		Status = status;
		this.device = device;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(Status);
		device.xdr_encode(xdr);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
		device = new SANvDEV();
		device.xdr_decode(xdr);
    }

}
