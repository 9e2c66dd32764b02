/*
 * Request payload of an int handle and an int vid, carried through an XDRStream in declaration
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVLibInfoArgs implements XDRType, Serializable {
   public int handle;
   public int vid;

   public TLEGetVLibInfoArgs() {
   }

   public TLEGetVLibInfoArgs(int handle, int vid) {
      this.handle = handle;
      this.vid = vid;
   }

   /**
    * The write order, handle then vid, is the contract with xdr_decode. Adding a field means
    * appending it in both methods at the same position.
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
