/*
 * Returns an int status and a SANVER record from a call, the same SANVER type that
 * SCGetVersionArgs sends. Status comes first on the stream; the record then encodes or decodes
 * itself, and decoding fills a freshly made SANVER.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetVersionRes implements XDRType, Serializable{
	public int Status; // 状态
	public SANVER vers = new SANVER();
	
	public SCGetVersionRes() {
		
	}
	
	public SCGetVersionRes(int status, SANVER vers) {
		super();
		Status = status;
		this.vers = vers;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
		xdr.xdr_encode_int(Status);
		vers.xdr_encode(xdr);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
		vers = new SANVER();
		vers.xdr_decode(xdr);
    }

}
