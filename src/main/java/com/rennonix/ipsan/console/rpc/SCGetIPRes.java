/*
 * Pairs an int status with a SANIPL list as a call result on an XDR stream. Encoding writes the
 * status and then hands the stream to the list's own encoder; decoding reads the status, then
 * fills a freshly made SANIPL, so an instance passed to the constructor is left alone.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetIPRes implements XDRType, Serializable{
	public int Status; // 状态
	public SANIPL ipList = new SANIPL();

	public SCGetIPRes() {
		
	}
	
	public SCGetIPRes(int status, SANIPL ipList) {
		super();
		Status = status;
		this.ipList = ipList;
	}

	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
		xdr.xdr_encode_int(Status);
		ipList.xdr_encode(xdr);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
		ipList = new SANIPL();
		ipList.xdr_decode(xdr);
    }

}
