/*
 * Returns two ints from a call over an XDR stream, the status and then numberOfVolumes. Both
 * methods handle them in that order, so this result is exactly two ints on the stream; changing
 * the order on one side only would swap the values.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetVolCountRes implements XDRType, Serializable{
	public int Status; // 状态
	public int numberOfVolumes;
	
	public SCGetVolCountRes() {
		
	}

	public SCGetVolCountRes(int status, int numberOfVolumes) {
		super();
		Status = status;
		this.numberOfVolumes = numberOfVolumes;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(Status);
		xdr.xdr_encode_int(numberOfVolumes);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
		numberOfVolumes = xdr.xdr_decode_int();
    }

}
