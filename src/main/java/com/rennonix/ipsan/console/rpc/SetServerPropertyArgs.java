/*
 * Moves a handle and one opaque XML byte block to and from an XDR stream, with xdr_encode and
 * xdr_decode visiting the two fields in the same order; the layout matches
 * SetPersistentBindingArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetServerPropertyArgs
 *   struct SetServerPropertyArgs {
 *      int Handle;
 *      opaque xmlData<>;
 *   };
 */
public class SetServerPropertyArgs implements XDRType, Serializable {

	public int handle;
	public byte xmlData[];
	
	public SetServerPropertyArgs() {
		super();
	}

	public SetServerPropertyArgs(int handle, byte[] xmlData) {
		super();
		this.handle = handle;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		xmlData = xs.xdr_decode_opaque();
	}

}
