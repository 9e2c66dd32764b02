/*
 * Holds the arguments for adding a mirror to a virtual disk: two ints, then a counted list of
 * PhysicalDevRec records. Each record encodes and decodes itself on the shared XDR stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class AddVirtualDiskMirrorArgs
	implements XDRType, Serializable
{
	public int					handle;
	public int					id;
	public PhysicalDevRec[]		pdList;

	public AddVirtualDiskMirrorArgs()
    {
    }

	public AddVirtualDiskMirrorArgs(int handle, int id, PhysicalDevRec[] pdList )
	{
		this.handle = handle;
		this.id = id;
		this.pdList = pdList;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_int( id );
		// The element count goes before the records so xdr_decode can tell how many to read.
		// pdList must be non-null at this point.
		xdrs.xdr_encode_int(pdList.length );
		for ( int i=0; i < pdList.length; i++)
		{
			pdList[i].xdr_encode( xdrs );
		}
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		// A negative count throws before the loop. A count of 2, for example, decodes two
		// PhysicalDevRec entries in stream order into a two-element array.
		int count = xdrs.xdr_decode_int();
		if ( count < 0 )
		{
			throw new IllegalArgumentException( "Invalid element count: " + count );
		}
		ArrayList list = new ArrayList();
		for ( int i=0; i < count; i++)
		{
			PhysicalDevRec rec = new PhysicalDevRec();
			rec.xdr_decode( xdrs );
			list.add( rec );
		}
		pdList = (PhysicalDevRec[]) list.toArray( new PhysicalDevRec[ list.size() ] );
	}
}
