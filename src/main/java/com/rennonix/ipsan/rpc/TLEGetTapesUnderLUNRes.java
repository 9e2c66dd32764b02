/*
 * Reply payload of a result code rc and a counted list of tapeVIDs, where the array travels as its
 * length followed by one int per element and xdr_decode rebuilds it in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetTapesUnderLUNRes implements XDRType, Serializable {
   public int rc;
   public int[] tapeVIDs;

   public TLEGetTapesUnderLUNRes() {
   }

   public TLEGetTapesUnderLUNRes(int rc, int[] tapeVIDs) {
      this.rc = rc;
      this.tapeVIDs = tapeVIDs;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(this.rc);
      // The count comes before the elements so the reader can size the array: {7, 9} is sent as 2,
      // 7, 9, and an empty array sends just 0. tapeVIDs must be non-null because its length is
      // read here.
      xdrs.xdr_encode_int(this.tapeVIDs.length);

      for(int i = 0; i < this.tapeVIDs.length; ++i) {
         xdrs.xdr_encode_int(this.tapeVIDs[i]);
      }

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      this.rc = xdrs.xdr_decode_int();
      // The array is sized from the count read off the stream, so a count of 0 gives an empty
      // array, and a negative count makes Java throw NegativeArraySizeException.
      this.tapeVIDs = new int[xdrs.xdr_decode_int()];

      for(int i = 0; i < this.tapeVIDs.length; ++i) {
         this.tapeVIDs[i] = xdrs.xdr_decode_int();
      }

   }
}
