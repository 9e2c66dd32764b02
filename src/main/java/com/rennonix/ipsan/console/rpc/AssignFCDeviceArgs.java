/*
 * Carries handle, vid, cid and xmlData as three ints then an opaque. vid comes before cid here,
 * the reverse of AddVirtualDevToClientArgs, and both methods must keep that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AssignFCDeviceArgs implements XDRType, Serializable {
	public int handle;

	public int vid;
	
	public int cid;
	
	public byte[] xmlData;
	
	public AssignFCDeviceArgs() {
	}

	public AssignFCDeviceArgs(int handle, int vid, int cid, byte[] xmlData) {
		this.handle = handle;
		this.vid = vid;
		this.cid = cid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(vid);
		xs.xdr_encode_int(cid);
		xs.xdr_encode_opaque(xmlData);
		
	}

	/**
	 * Reading in a different order from xdr_encode would swap vid and cid without any error.
	 */
	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.vid = xs.xdr_decode_int();
		this.cid = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
	}

}
