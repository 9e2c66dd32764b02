/*
 * An argument record with the same layout as ISCSIAssignDeviceArgs: handle, cid and vid as XDR
 * ints, then an opaque XML payload, in that order in both encode and decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIUnassignDeviceArgs implements XDRType, Serializable
{
	public int handle;
	public int cid;
	public int vid;
	public byte[] xmlData;

	public ISCSIUnassignDeviceArgs()
	{
		super();
	}
	
	public ISCSIUnassignDeviceArgs( int handle, int cid, int vid, byte[] xmlData ) 
	{
		this.handle = handle;
		this.cid = cid;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode( XDRStream xdrs )
	{		
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_int( cid );
		xdrs.xdr_encode_int( vid );
		// The opaque data follows the three ints; under XDR it is length-prefixed and padded to a
		// four-byte boundary.
		xdrs.xdr_encode_opaque( xmlData );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		cid = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
