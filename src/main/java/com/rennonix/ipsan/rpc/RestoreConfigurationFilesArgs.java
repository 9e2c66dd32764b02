/*
 * Holds a handle plus two opaque byte blocks, a password and the data. They are serialised for XDR
 * in the order handle, password, data, which xdr_decode mirrors.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RestoreConfigurationFilesArgs implements XDRType, Serializable {
	public int handle;
	public byte[] password;
	/**
	 * The data is sent whole in one opaque field, unlike RestoreConfigurationFiles2Args, which
	 * adds a name, a size and an offset.
	 */
	public byte[] data;

	public RestoreConfigurationFilesArgs() {
	}

	public RestoreConfigurationFilesArgs(int handle, byte[] password, byte[] data) {
		this.handle = handle;
		this.password = password;
		this.data = data;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_opaque(this.password);
		xdrs.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.password = xdrs.xdr_decode_opaque();
		this.data = xdrs.xdr_decode_opaque();
	}
}
