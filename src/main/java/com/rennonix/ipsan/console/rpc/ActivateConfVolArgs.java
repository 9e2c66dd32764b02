/*
 * Holds the arguments of one call as public fields and moves them across an XDR stream. xdr_encode
 * writes handle, useDataInConfVol, guid and xmlData in that order, and xdr_decode reads them back
 * in the same order, which the peer must share.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ActivateConfVolArgs implements XDRType, Serializable {
	public int handle;

	public int useDataInConfVol;

	public byte[] guid;
	
	public byte[] xmlData;

	public ActivateConfVolArgs() {
	}

	public ActivateConfVolArgs(int handle, int useDataInConfVol, byte[] guid, byte[] xmlData) {
		this.handle = handle;
		this.useDataInConfVol = useDataInConfVol;
		this.guid = guid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(useDataInConfVol);
		xs.xdr_encode_opaque(guid);
		xs.xdr_encode_opaque(xmlData);
	}

	/**
	 * Overwrites every field, so a reused instance keeps nothing from an earlier call.
	 */
	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.useDataInConfVol = xs.xdr_decode_int();
		this.guid = xs.xdr_decode_opaque();
		this.xmlData = xs.xdr_decode_opaque();
	}

}
