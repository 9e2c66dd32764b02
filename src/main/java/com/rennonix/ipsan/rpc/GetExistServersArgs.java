/*
 * Carries one int handle as an RPC argument that can be written to and read from an XDR stream;
 * encoding writes the handle and decoding reads it back into the same object.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetExistServersArgs implements XDRType, Serializable
{
   public int handle;
   
   public GetExistServersArgs() {
   }
   
   public GetExistServersArgs(int handle) {
      this.handle = handle;
   }
   
   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(handle);
   }

   /**
    * Overwrites handle with the next int on the stream, so the stream must be positioned where
    * xdr_encode wrote it.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
   }
}
