/*
 * Switches the call-home option on or off for a session, matching the struct quoted below. Handle
 * and isOn go as ints, then the XML payload as opaque bytes, encoded and decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetCallHomeOptionArgs implements XDRType, Serializable {

	/**
	 * To map with IPSAN's structure
	 * 
	SetCallHomeOptionArgs::
	***************************************************

	struct SetCallHomeOptionArgs
	{
	  int handle;
	  int isOn;
	  opaque xmlData[];
	};
	
	 *******************************************************/

	public int	handle;
	public int	isOn;
	/**
	 * Kept as bytes rather than a String, so the caller decides how the XML text is encoded before
	 * it is sent.
	 */
	public byte[] xmlData;
	
	public SetCallHomeOptionArgs() {}
	
	public SetCallHomeOptionArgs (
			int handle, 
			int isOn, 
			byte[] xmlData
			) {
		this.handle   = handle;
		this.isOn     = isOn;
		this.xmlData = xmlData;
	}


	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(isOn);
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
    	handle = xdrs.xdr_decode_int();
    	isOn = xdrs.xdr_decode_int();
    	xmlData = xdrs.xdr_decode_opaque();
	}

}
