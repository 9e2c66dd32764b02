/*
 * Moves a handle and one opaque XML byte block between the object and an XDR stream, with encode
 * and decode handling the two fields in the same order; it has the same wire layout as
 * SetServerPropertyArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * SetPersistentBindingArgs
 *   struct SetPersistentBindingArgs {
 *      int Handle;
 *      opaque xmlData<>;
 *   };
 */
public class SetPersistentBindingArgs implements XDRType, Serializable{

	public int handle;
	public byte[] xmlData;
	
	public SetPersistentBindingArgs() {
		super();
	}

	public SetPersistentBindingArgs(int handle, byte[] xmlData) {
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
