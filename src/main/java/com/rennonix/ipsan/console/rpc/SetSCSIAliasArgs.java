/*
 * Carries a handle and two opaque byte arrays, guid and xmlData, for an RPC call, and converts
 * them to and from XDR. Both arrays are variable length, so each is read back with its own length,
 * and guid must be decoded before xmlData can be found.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetSCSIAliasArgs
 *   struct SetSCSIAliasArgs {
 *      int Handle;
 *      opaque GUID<>;
 *      opaque xmlData<>;
 *   };
 *
 */
public class SetSCSIAliasArgs implements XDRType, Serializable {

	public int handle;
	public byte guid[];
	public byte xmlData[];

	public SetSCSIAliasArgs() {
		super();
	}

	public SetSCSIAliasArgs(int handle, byte[] guid, byte[] xmlData) {
		this.handle = handle;
		this.guid = guid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_opaque(guid);
		xs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		guid = xs.xdr_decode_opaque();
		xmlData = xs.xdr_decode_opaque();
	}

}
