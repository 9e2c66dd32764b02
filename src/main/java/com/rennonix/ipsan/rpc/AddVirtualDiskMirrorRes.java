/*
 * Wraps the int result code of the add-mirror call, written and read as one XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddVirtualDiskMirrorRes
	implements XDRType, Serializable
{
	public int		rc;

	public AddVirtualDiskMirrorRes()
    {
    }

	public AddVirtualDiskMirrorRes( int rc )
	{
		this.rc = rc;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( rc );
	}

	/**
	 * Reads back the single int that xdr_encode writes.
	 */
	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		rc = xdrs.xdr_decode_int();
	}
}
