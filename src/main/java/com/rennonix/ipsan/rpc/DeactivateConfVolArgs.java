/*
 * Arguments for deactivating a configuration volume: an int followed by a guid and an XML block.
 * Both are sent as XDR variable-length opaque data and read back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeactivateConfVolArgs implements XDRType, Serializable
{
    /* IPStor service handle */
    public int 		handle;
    /**
     * The guid travels as raw bytes, not a string, so the caller chooses its text encoding.
     */
    public byte[] 	guid;
    public byte[] 	xmlData;


   public DeactivateConfVolArgs() {}

   public DeactivateConfVolArgs(int handle, byte[] guid, byte[] xmlData)
   {
   	   this.handle = handle;
   	   this.guid = guid;
   	   this.xmlData = xmlData;
   }

   public void xdr_encode(XDRStream xdrs)
   {
	   xdrs.xdr_encode_int( handle );
       xdrs.xdr_encode_opaque( guid );
       xdrs.xdr_encode_opaque( xmlData );
   }

   public void xdr_decode( XDRStream xdrs )
          throws RPCException
  {
		handle = xdrs.xdr_decode_int();
		guid = xdrs.xdr_decode_opaque();
		xmlData = xdrs.xdr_decode_opaque();
		return;
  }
}
