/*
 * Request payload of an int handle and an int vid, carried through an XDRStream in declaration
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapeInfoArgs implements XDRType, Serializable {
   public int handle;
   public int vid;

   public TLEGetVTapeInfoArgs() {
   }

   public TLEGetVTapeInfoArgs(int handle, int vid) {
      this.handle = handle;
      this.vid = vid;
   }

   /**
    * handle is written before vid, and xdr_decode reads them in the same sequence. The two methods
    * must change together to keep the layout in step.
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
