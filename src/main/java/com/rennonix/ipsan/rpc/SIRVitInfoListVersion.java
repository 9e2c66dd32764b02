/*
 * Holds the version tag of a SIRVitInfo list and encodes or decodes it as a single int;
 * SIRVitInfoList checks it against SIRVIT_INFO_LIST_VERSION_1 to decide whether a list follows.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRVitInfoListVersion implements XDRType, Serializable
{
	public static final int	SIRVIT_INFO_LIST_VERSION_1	= 1;
	public int				value;

	public SIRVitInfoListVersion()
	{
	}

	public SIRVitInfoListVersion(int arg_value)
	{
		this.value = arg_value;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(value);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		value = xdrs.xdr_decode_int();
	}
}
