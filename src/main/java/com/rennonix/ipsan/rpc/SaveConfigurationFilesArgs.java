/*
 * Packs the arguments of a configuration-file save call into an XDR stream and reads them back in
 * the same order. The handle int comes first, then the password as raw opaque bytes.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SaveConfigurationFilesArgs implements XDRType, Serializable {
	
	public int handle;
	public byte[] password;
	
	public SaveConfigurationFilesArgs() {}
	
	public SaveConfigurationFilesArgs(
			int handle, 
			byte[] password
			) {
		this.handle 	= handle;
		this.password 	= password;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(password);

	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle 		= xdrs.xdr_decode_int();
		password 	= xdrs.xdr_decode_opaque();
	}

}
