/*
 * Argument struct with a handle, an isOn int and a block of XML bytes. xdr_encode writes them in
 * that order and xdr_decode reads them back the same way.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetHostedBackupOptionArgs {
 *         int                   handle; 
 *         int                   isOn;
 *         opaque                xmlData<>;
 * };
 */

public class TLESetHostedBackupOptionArgs implements XDRType, Serializable {

	public int handle;
	public int isOn;
	public byte[] xmlData;

	public TLESetHostedBackupOptionArgs() {
	}

	public TLESetHostedBackupOptionArgs(int handle, int isOn, byte[] xmlData) {
		this.handle = handle;
		this.isOn = isOn;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(isOn);
		// xmlData goes last as variable-length opaque bytes that carry their own length, so the
		// decoder finds where the block ends without any other field.
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		isOn = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}

}
