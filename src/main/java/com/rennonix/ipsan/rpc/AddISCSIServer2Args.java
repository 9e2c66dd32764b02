/*
 * Holds the arguments for adding iSCSI servers: an int, then a counted array of ISCSIServerInfo2
 * records. Each record encodes and decodes itself on the same XDR stream. The count goes before
 * the elements so the reader knows how many records to consume.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class AddISCSIServer2Args
	implements XDRType, Serializable
{
	public int					handle;
	public ISCSIServerInfo2[]	serverInfo;

	public AddISCSIServer2Args()
    {
    }

	public AddISCSIServer2Args(int handle, ISCSIServerInfo2[] serverInfo )
	{
		this.handle = handle;
		this.serverInfo = serverInfo;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( handle );
		// serverInfo must be non-null here, because its length is read to write the count.
		xdrs.xdr_encode_int(serverInfo.length );
		for ( int i=0; i < serverInfo.length; i++)
		{
			serverInfo[i].xdr_encode( xdrs );
		}
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		// A negative count is rejected before any record is read. A count of zero yields an empty
		// array rather than null.
		int count = xdrs.xdr_decode_int();
		if ( count < 0 )
		{
			throw new IllegalArgumentException( "Invalid element count: " + count );
		}
		ArrayList list = new ArrayList();
		for ( int i=0; i < count; i++)
		{
			ISCSIServerInfo2 info = new ISCSIServerInfo2();
			info.xdr_decode( xdrs );
			list.add( info );
		}
		serverInfo = (ISCSIServerInfo2[]) list.toArray( new ISCSIServerInfo2[ list.size() ] );
	}
}
