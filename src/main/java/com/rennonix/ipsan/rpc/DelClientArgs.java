/*
 * Arguments for deleting a client: two XDR ints, handle then id, followed by opaque xmlData,
 * decoded in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelClientArgs implements XDRType, Serializable
{
	/* IPStor service handle */
	public int 			handle;
	public int			id;

	/**
	 * Opaque bytes carrying XML. The stream records their length, so data of any size round-trips.
	 */
	public byte[] 		xmlData;

   public DelClientArgs(){};

   public DelClientArgs(int handle, int id, byte[] xmlData)
   {
   	 this.handle = handle;
   	 this.id = id;
   	 this.xmlData = xmlData;
   }

   public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_int( id );
		xdrs.xdr_encode_opaque( xmlData );
		return;
	}

	public void xdr_decode( XDRStream xdrs )
          throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
		return;
	}
}
