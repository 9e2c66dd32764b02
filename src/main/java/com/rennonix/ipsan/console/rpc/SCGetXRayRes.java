/*
 * Returns a status, a type, a size and a byte payload from a call over an XDR stream. The three
 * ints go first and the payload goes last as XDR opaque data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetXRayRes implements XDRType, Serializable{
	public int Status; // 状态
	public int type;
	public int size;
	public byte[] data;
	
	public SCGetXRayRes() {
		
	}

	public SCGetXRayRes(int status, int type, int size, byte[] data) {
		super();
		Status = status;
		this.type = type;
		this.size = size;
		this.data = data;
	}

	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(Status);
		xdr.xdr_encode_int(type);
		xdr.xdr_encode_int(size);
		// xdr_decode_opaque takes no length argument, so the payload's length comes from the
		// stream itself rather than from size.
		xdr.xdr_encode_opaque(data);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
		type = xdr.xdr_decode_int();
		size = xdr.xdr_decode_int();
		data = xdr.xdr_decode_opaque();
    }

}
