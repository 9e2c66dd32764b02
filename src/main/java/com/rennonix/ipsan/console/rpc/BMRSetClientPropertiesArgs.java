/*
 * Carries the arguments of a set-client-properties request, two ints followed by an opaque xmlData
 * payload, and writes or reads them in that fixed order through an XDR stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	arg BMRSetClientPropertiesArgs
	{
		int handle;
		int id;
		opaque xmlData<>;
	}
*/

public class BMRSetClientPropertiesArgs implements XDRType, Serializable {
    public int handle;
	public int id;
	public byte[] xmlData;

    public BMRSetClientPropertiesArgs () { }
	/**
	 * Stores xmlData by reference, so xdr_encode later writes the caller's array itself and not a
	 * copy.
	 */
	public BMRSetClientPropertiesArgs (
		int _handle,
		int _id ,
		byte[] _xmlData)
	{
		handle = _handle;
		id = _id;
		xmlData = _xmlData;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(handle);
		_xdrs.xdr_encode_int(id);
		_xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		handle = _xdrs.xdr_decode_int();
		id = _xdrs.xdr_decode_int();
		xmlData = _xdrs.xdr_decode_opaque();
	}
}
