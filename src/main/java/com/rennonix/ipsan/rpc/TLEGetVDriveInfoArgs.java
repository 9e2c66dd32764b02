/*
 * Request payload of an int handle and an int vid, encoded and decoded through an XDRStream in
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVDriveInfoArgs implements XDRType, Serializable {
   public int handle;
   public int vid;

   public TLEGetVDriveInfoArgs() {
   }

   public TLEGetVDriveInfoArgs(int handle, int vid) {
      this.handle = handle;
      this.vid = vid;
   }

   /**
    * handle goes first, then vid, matching the order xdr_decode reads them. Both are fixed-size
    * ints, so the payload is always two ints long.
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
