/*
 * Holds the arguments of a client-connection query, a handle and VirtualDevID, and writes or reads
 * both as ints on an XDR stream in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetClientConnectionInfoArgs implements XDRType, Serializable {
   public int handle;
   public int VirtualDevID;

   public GetClientConnectionInfoArgs() {}

   public GetClientConnectionInfoArgs(int handle, int VirtualDevID) {
      this.handle = handle;
      this.VirtualDevID = VirtualDevID;
   }

 
 // xdr_encode 
   public void xdr_encode(XDRStream xdrs) {
	   xdrs.xdr_encode_int(handle);
       xdrs.xdr_encode_int(VirtualDevID);
   }
   /**
    * Reads in the order xdr_encode writes, so handle is always the first int.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      handle = xdrs.xdr_decode_int();
      VirtualDevID = xdrs.xdr_decode_int();
   }
   
}
