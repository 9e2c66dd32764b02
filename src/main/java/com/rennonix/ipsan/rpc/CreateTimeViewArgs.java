/*
 * Arguments for creating a time view, carried as four XDR ints (handle, vid, timestamp, tvid)
 * followed by an opaque xmlData block. xdr_decode reads them back in the same order, so reordering
 * either method breaks the other.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateTimeViewArgs implements XDRType, Serializable
{
	/* IPStor service handle */
	public int 			handle;
	public int			vid;
	public int			timestamp;
	public int			tvid;
	/**
	 * Sent as variable-length opaque bytes, so the caller must already have turned the XML text
	 * into bytes.
	 */
	public byte[]		xmlData;

  	public CreateTimeViewArgs() {};

  	public CreateTimeViewArgs( int handle, int vid, int timestamp, int tvid, byte[] xmlData)
   {
   	 this.handle = handle;
   	 this.vid = vid;
   	 this.timestamp = timestamp;
   	 this.tvid = tvid;
   	 this.xmlData = xmlData;
   }

   public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_int( vid );
		xdrs.xdr_encode_int( timestamp );
		xdrs.xdr_encode_int( tvid );
		xdrs.xdr_encode_opaque( xmlData );
		return;
	}

	public void xdr_decode( XDRStream xdrs )

          throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		timestamp = xdrs.xdr_decode_int();
		tvid = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
		return;
	}
}
