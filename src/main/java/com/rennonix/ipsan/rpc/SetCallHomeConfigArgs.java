/*
 * Wraps a CallHomeConfig with a session handle, mirroring the struct quoted below. The handle is
 * written first, and the nested config then encodes its own fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetCallHomeConfigArgs implements XDRType, Serializable {

	/*------------------------------------------------------------
	 * To map with IPSAN's structure
	 * 
		SetCallHomeConfigArgs::
		***************************************************

		struct SetCallHomeConfigArgs
		{
		  int handle;
		  struct CallHomeConfig conf;
		};
	 * 
	 ********************************************************/

	public int	handle;
	public CallHomeConfig	conf;
	
	/**
	 * The empty config gives xdr_encode on a default-built object something to delegate to.
	 */
	public SetCallHomeConfigArgs() {
		conf = new CallHomeConfig();
	}
	
	public SetCallHomeConfigArgs(
			int handle, 
			CallHomeConfig conf
			) {
		this.handle = handle;
		this.conf = conf;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		conf.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle =  xdrs.xdr_decode_int();
		// Decoding builds a new config, so an object passed in earlier is left untouched.
		conf = new CallHomeConfig();
		conf.xdr_decode(xdrs);
	}

}
