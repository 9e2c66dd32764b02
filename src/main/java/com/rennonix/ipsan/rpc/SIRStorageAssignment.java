/*
 * Pairs the lun int with a target_wwpn string. They are encoded as an int followed by a string and
 * decoded in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRStorageAssignment implements XDRType, Serializable
{
	public int		lun;
	public String	target_wwpn;

	public SIRStorageAssignment()
	{
	}

	public SIRStorageAssignment(int lun, String target_wwpn)
	{
		this.lun = lun;
		this.target_wwpn = target_wwpn;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(lun);
		xdrs.xdr_encode_string(target_wwpn);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		lun = xdrs.xdr_decode_int();
		target_wwpn = xdrs.xdr_decode_string();
	}
}
