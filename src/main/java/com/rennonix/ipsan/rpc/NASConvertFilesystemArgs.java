/*
 * Sends three ints (handle, vid and type), then xmlData as a byte array, all through one XDRStream
 * in that order. xmlData is carried as opaque bytes, so nothing here parses or checks the XML, and
 * decoding fills every field afresh from the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASConvertFilesystemArgs implements XDRType, Serializable{

	public int	handle;
	public int	vid;
	public int	type;
	public byte[] xmlData;

	public NASConvertFilesystemArgs() {
		
	}
	
	public NASConvertFilesystemArgs(int handle, int vid, int type, byte[] xmlData) {
		this.handle = handle;
		this.vid = vid;
		this.type = type;
		this.xmlData = xmlData;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(type);
		xdrs.xdr_encode_opaque(xmlData);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		type = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}

}
