/*
 * Carries a handle, two groups of adapter, channel, targetID and lun (one for the source and one
 * for the alias), and xmlData. xdr_encode writes the handle, the four src ints, the four alias
 * ints and then xmlData. xdr_decode reads the same ten values in that sequence, so the peer sees
 * nine ints followed by one opaque.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddSCSIAliasArgs implements XDRType, Serializable {
	public int handle;

	public int srcAdapter;

	public int srcChannel;

	public int srcTargetID;

	public int srcLun;
	
	/**
	 * The alias group follows the source group on the wire; inserting a field between them would
	 * shift every later value.
	 */
	public int aliasAdapter;

	public int aliasChannel;

	public int aliasTargetID;

	public int aliasLun;
	
	public byte[] xmlData;

	public AddSCSIAliasArgs() {
	}

	public AddSCSIAliasArgs(int handle, int srcAdapter, int srcChannel,
			int srcTargetID, int srcLun, int aliasAdapter, int aliasChannel,
			int aliasTargetID, int aliasLun, byte[] xmlData) {
		this.handle = handle;
		this.srcAdapter = srcAdapter;
		this.srcChannel = srcChannel;
		this.srcTargetID = srcTargetID;
		this.srcLun = srcLun;
		this.aliasAdapter = aliasAdapter;
		this.aliasChannel = aliasChannel;
		this.aliasTargetID = aliasTargetID;
		this.aliasLun = aliasLun;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(srcAdapter);
		xs.xdr_encode_int(srcChannel);
		xs.xdr_encode_int(srcTargetID);
		xs.xdr_encode_int(srcLun);
		xs.xdr_encode_int(aliasAdapter);
		xs.xdr_encode_int(aliasChannel);
		xs.xdr_encode_int(aliasTargetID);
		xs.xdr_encode_int(aliasLun);
		xs.xdr_encode_opaque(xmlData);

	}

	/**
	 * Any mismatch in order against xdr_encode would put, say, srcLun into aliasAdapter without
	 * raising an error.
	 */
	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.srcAdapter = xs.xdr_decode_int();
		this.srcChannel = xs.xdr_decode_int();
		this.srcTargetID = xs.xdr_decode_int();
		this.srcLun = xs.xdr_decode_int();
		this.aliasAdapter = xs.xdr_decode_int();
		this.aliasChannel = xs.xdr_decode_int();
		this.aliasTargetID = xs.xdr_decode_int();
		this.aliasLun = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
	}
}
