/*
 * Carries three ints, scHandle, stHandle and index, as a call's arguments over an XDR stream.
 * xdr_encode writes them in that order and xdr_decode reads them back the same way; any added
 * field must sit at the same position in both methods.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetTestStatusArgs implements XDRType, Serializable{
	public int scHandle;
	public int stHandle;
	public int index;
	
	public SCGetTestStatusArgs() {
		
	}

	public SCGetTestStatusArgs(int scHandle, int stHandle, int index) {
		super();
		this.scHandle = scHandle;
		this.stHandle = stHandle;
		this.index = index;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(scHandle);
		xdr.xdr_encode_int(stHandle);
		xdr.xdr_encode_int(index);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	scHandle = xdr.xdr_decode_int();
		stHandle = xdr.xdr_decode_int();
		index = xdr.xdr_decode_int();
    }

}
