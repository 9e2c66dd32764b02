package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the result of remove drive operations. It is the 
 * return code.
 */
public class RdeRemoveDriveRes implements XDRType, Serializable
{
	/**
	 * The whole result is this one int. It is sent as is, and this class gives no meaning to any
	 * value.
	 */
	public int retCode;

	public RdeRemoveDriveRes()
	{
	}

	public RdeRemoveDriveRes(int retCode)
	{
		this.retCode = retCode;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(retCode);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		retCode = stream.xdr_decode_int();
	}
}
