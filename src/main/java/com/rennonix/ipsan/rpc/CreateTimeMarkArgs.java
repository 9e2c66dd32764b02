/*
 * Request arguments for creating a time mark, encoded as three XDR ints followed by an opaque
 * comment and decoded in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateTimeMarkArgs implements XDRType, Serializable
{
	/* IPStor service handle */
	public int 			handle;
	public int 			isGroupID;
	public int			id;
	/**
	 * Held as raw bytes rather than a String and sent as XDR variable-length opaque data, so the
	 * caller picks the character encoding.
	 */
	public byte[]		comment;

  	public CreateTimeMarkArgs() {};

  	public CreateTimeMarkArgs(int handle, int isGroupID, int id, byte[] comment)
   {
   	 this.handle = handle;
   	 this.isGroupID = isGroupID;
   	 this.id = id;
   	 this.comment = comment;
   }

   public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_int( isGroupID );
		xdrs.xdr_encode_int( id );
		xdrs.xdr_encode_opaque( comment );
		return;
	}

	public void xdr_decode( XDRStream xdrs )
           throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		isGroupID = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		comment = xdrs.xdr_decode_opaque();
		return;
	}
}
