/*
 * Request payload of an int handle and an int vid, moved through an XDRStream in declaration
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapeInfo4Args implements XDRType, Serializable {
   public int handle;
   public int vid;

   public TLEGetVTapeInfo4Args() {
   }

   public TLEGetVTapeInfo4Args(int handle, int vid) {
      this.handle = handle;
      this.vid = vid;
   }

   /**
    * handle comes first and vid second, and xdr_decode must read in exactly this order. Changing
    * one method without the other would misassign the values.
    */
   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.handle);
      xdrs.xdr_encode_int(this.vid);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.vid = xdrs.xdr_decode_int();
   }
}
