/*
 * Serializes a handle, an on/off int held in enabled, and an opaque XML byte block, and decodes
 * them in the same order. It uses the same layout as SetNASOptionArgs, whose flag field is named
 * isOn; enabled here fills the isOn slot shown in the struct comment.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetSANBridgeOptionArgs
 *   struct SetSANBridgeOptionArgs {
 *      int Handle;
 *      int isOn;
 *      opaque xmlData<>;
 *   };
 *
 */
public class SetSANBridgeOptionArgs implements XDRType, Serializable{

	public int handle;
	public int enabled;
	public byte xmlData[];

	public SetSANBridgeOptionArgs() {
		super();
	}

	public SetSANBridgeOptionArgs(int handle, int enabled, byte[] xmlData) {
		this.handle = handle;
		this.enabled = enabled;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(enabled);
		xs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		enabled = xs.xdr_decode_int();
		xmlData = xs.xdr_decode_opaque();
	}

}
