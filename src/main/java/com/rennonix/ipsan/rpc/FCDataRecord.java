/*
 * Bundles a timestamp with a list of FCData entries, written as the timestamp, the entry count and
 * then each entry in array order; decoding reads the count first, sizes a new array to it and
 * fills each slot by decoding a fresh FCData.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class FCDataRecord implements XDRType, Serializable {

   public int timestamp;
   public FCData[] fc;

   public FCDataRecord() {

   }

   public FCDataRecord(int timestamp, FCData[] fc) {

      this.timestamp = timestamp;
      this.fc = fc;

   }

   public void xdr_encode(XDRStream xdrs) {

      xdrs.xdr_encode_int(timestamp);
      xdrs.xdr_encode_int(fc.length);

      for (int i = 0; i < fc.length; i++) {
         fc[i].xdr_encode(xdrs);
      }

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      timestamp = xdrs.xdr_decode_int();

      fc = new FCData[xdrs.xdr_decode_int()];
      for (int i = 0; i < fc.length; i++) {
         fc[i] = new FCData();
         fc[i].xdr_decode(xdrs);
      }

   }
}
