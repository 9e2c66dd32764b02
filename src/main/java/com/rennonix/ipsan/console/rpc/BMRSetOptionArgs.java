/*
 * Encodes and decodes a set-option request as a handle, an isOn int and an opaque payload, in that
 * order both ways.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	arg BMRSetOptionArgs
	{
		int handle;
		int isOn;
		opaque xmlData<>;
	}
*/

public class BMRSetOptionArgs implements XDRType, Serializable {
    public int handle;
	/**
	 * Sent as a plain int with no range check here, so any int value, not only 0 or 1, travels
	 * unchanged.
	 */
	public int isOn;
	public byte[] xmlData;

    public BMRSetOptionArgs () { }
	public BMRSetOptionArgs (
		int _handle,
		int _isOn,
		byte[] _xmlData)
	{
		handle = _handle;
		isOn = _isOn;
		xmlData = _xmlData;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(handle);
		_xdrs.xdr_encode_int(isOn);
		_xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		handle = _xdrs.xdr_decode_int();
		isOn = _xdrs.xdr_decode_int();
		xmlData = _xdrs.xdr_decode_opaque();
	}
}
