/*
 * Arguments for deleting a copy manager on a virtual device: handle and vid as XDR ints, then
 * xmlData as opaque bytes. Decoding reads the same three values in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelCopyManagerArgs implements XDRType, Serializable
{
	/* IPStor service handle */
	public int 			handle;
	public int			vid;
	/**
	 * Sent last as length-prefixed opaque data, so the receiver knows where the request ends
	 * without a separate length field.
	 */
	public byte[] 		xmlData;

	public DelCopyManagerArgs(){};

	public DelCopyManagerArgs( int handle, int vid, byte xmlData[] )
	{
		this.handle = handle;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_int( vid );
        xdrs.xdr_encode_opaque( xmlData );
        return;
	}

	public void xdr_decode( XDRStream xdrs )
            throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
        return;
	}
}
