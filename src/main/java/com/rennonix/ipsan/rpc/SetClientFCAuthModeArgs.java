/*
 * Sets the authentication mode for the client identified by cid, as in the struct quoted below.
 * Three ints (handle, cid, authMode) are followed by an opaque XML request, and encode and decode
 * keep this order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetClientFCAuthModeArgs implements XDRType, Serializable {

	/**
	 * 
struct SetClientFCAuthModeArgs
{
    int handle;  
	int cid;     
	int authMode; // 0-none, 1-only one-way, 2-both ways
	opaque xmlData[]; // XMLRequest string include auth info 
	                  // (CHAP_SECRET, MUTUAL_CHAP_SECRET)
};
***************************************************
	 */
	
	public int handle;  
	public int cid;     
	/**
	 * The modes listed in the struct comment are not checked here; whatever int is stored, for
	 * example 2, is written as is.
	 */
	public int authMode;
	public byte[] xmldata; 

	public SetClientFCAuthModeArgs() {}
	
	public SetClientFCAuthModeArgs(
			int handle, 
			int cid, 
			int authMode, 
			byte[] xmldata
			) {
		this.handle = handle;
		this.cid = cid;
		this.authMode = authMode;
		this.xmldata = xmldata;
	}


	public void xdr_encode(XDRStream xdrs) {
		
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(cid);
		xdrs.xdr_encode_int(authMode);
		xdrs.xdr_encode_opaque(xmldata);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		cid = xdrs.xdr_decode_int();
		authMode = xdrs.xdr_decode_int();
		xmldata =  xdrs.xdr_decode_opaque();
	}

}
