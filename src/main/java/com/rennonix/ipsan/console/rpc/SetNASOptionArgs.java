/*
 * Serializes a handle, an isOn flag and an opaque XML byte block for one RPC call, and reads them
 * back in the same order on decode. Changing the handle, isOn, xmlData order in either method
 * would break the match with the struct layout shown in the class comment.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetNASOptionArgs
 *   struct SetNASOptionArgs {
 *      int Handle;
 *      int isOn;
 *      opaque xmlData<>;
 *   };
 *
 */
public class SetNASOptionArgs implements XDRType, Serializable{
	
	public int handle;
	public int isOn;
	public byte xmlData[];
	
	public SetNASOptionArgs() {
		super();
	}

	public SetNASOptionArgs(int handle, int isOn, byte[] xmlData) {
		this.handle = handle;
		this.isOn = isOn;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(isOn);
		xs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		isOn = xs.xdr_decode_int();
		xmlData = xs.xdr_decode_opaque();
	}
	
}
