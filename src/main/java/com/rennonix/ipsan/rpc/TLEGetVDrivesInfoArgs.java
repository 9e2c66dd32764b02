/*
 * Request payload of a handle and a counted vid array. The array is written as its length followed
 * by each element, and xdr_decode reads the count first to size the array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVDrivesInfoArgs implements XDRType, Serializable {
   public int handle;
   public int[] vid;

   public TLEGetVDrivesInfoArgs() {
   }

   public TLEGetVDrivesInfoArgs(int handle, int[] vid) {
      this.handle = handle;
      this.vid = vid;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.handle);
      // For vid = {3, 5, 8}, this writes 3 and then 3, 5, 8. vid must be non-null here because its
      // length is read.
      xdrs.xdr_encode_int(this.vid.length);

      for(int i = 0; i < this.vid.length; ++i) {
         xdrs.xdr_encode_int(this.vid[i]);
      }

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      // The count read here sets the array length, so the loop below reads exactly that many ints.
      this.vid = new int[xdrs.xdr_decode_int()];

      for(int i = 0; i < this.vid.length; ++i) {
         this.vid[i] = xdrs.xdr_decode_int();
      }

   }
}
