/*
 * Sends a handle, an id, xmlData and erasePartition over XDR. Here the trailing int comes after
 * the opaque, so decode must read the opaque before the last int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddVirtualDevArgs implements XDRType, Serializable {
	public int handle;

	public int id;

	public byte[] xmlData;
	
	/**
	 * Passed through as any int; the code checks no range.
	 */
	public int erasePartition;
	
	public AddVirtualDevArgs() {
	}

	public AddVirtualDevArgs(int handle, int id, byte[] xmlData,
			int erasePartition) {
		this.handle = handle;
		this.id = id;
		this.xmlData = xmlData;
		this.erasePartition = erasePartition;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(id);
		xs.xdr_encode_opaque(xmlData);
		xs.xdr_encode_int(erasePartition);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.id = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
		this.erasePartition = xs.xdr_decode_int();
	}
}
