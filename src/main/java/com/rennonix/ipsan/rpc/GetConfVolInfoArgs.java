/*
 * Packs a handle and a guid byte array as request arguments, sent on an XDR stream as an int
 * followed by opaque data and read back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetConfVolInfoArgs implements XDRType, Serializable {
   public int handle;
   public byte guid[];

   public GetConfVolInfoArgs() {}

   public GetConfVolInfoArgs(int handle, byte guid[]) {
      this.handle = handle;
      this.guid = guid;
   }

   
// xdr_encode 
   public void xdr_encode(XDRStream xdrs) {
	  xdrs.xdr_encode_int(handle);
      // The guid goes out as given; no length check is made here.
      xdrs.xdr_encode_opaque(guid);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      handle = xdrs.xdr_decode_int();
      guid = xdrs.xdr_decode_opaque();
   }
   
   
}
