/*
 * Encodes two ints, handle and vid, then two opaque byte arrays, data and xmlData, and decodes
 * them in the same order. Neither array is parsed here. Decoding overwrites all four fields, so
 * the object holds only what the last read or constructor supplied.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDeleteVirtualDeviceArgs implements XDRType, Serializable{

	public int handle;
	public int vid;
	public byte[] data;
	public byte[] xmlData;

	public NASDeleteVirtualDeviceArgs() {
		
	}
	
	public NASDeleteVirtualDeviceArgs(int handle, int vid, byte[] data, byte[] xmlData) {
		this.handle = handle;
		this.vid = vid;
		this.data = data;
		this.xmlData = xmlData;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_opaque(data);
		xdrs.xdr_encode_opaque(xmlData);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		data = xdrs.xdr_decode_opaque();
		xmlData = xdrs.xdr_decode_opaque();
	}

}
