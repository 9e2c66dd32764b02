/*
 * Request payload of a handle and a vid, both ints, passed through an XDRStream in declaration
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVDriveInfo3Args implements XDRType, Serializable {
   public int handle;
   public int vid;

   public TLEGetVDriveInfo3Args() {
   }

   public TLEGetVDriveInfo3Args(int handle, int vid) {
      this.handle = handle;
      this.vid = vid;
   }

   /**
    * The handle is written before vid. xdr_decode depends on that order, so reordering here alone
    * would swap the two values on the reading side.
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
