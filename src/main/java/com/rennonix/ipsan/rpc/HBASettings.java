/*
 * Pairs an adapter number with a counted list of RPCPair entries for XDR transfer: the adapter
 * goes first, then the list length, then each pair encoded by itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HBASettings implements XDRType, Serializable {
   public int adapter;
   public RPCPair pair[];

   public HBASettings() {};

   public HBASettings(int adapter, RPCPair[] pair) {
      this.adapter = adapter;
      this.pair = pair;
   }


   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(adapter);
      xdrs.xdr_encode_int(pair.length);

      for (int i = 0; i < pair.length; i++) {
         pair[i].xdr_encode(xdrs);
      }
   }

   /**
    * Rebuilds pair entirely from the stream, replacing any array set earlier; the count read must
    * match what xdr_encode wrote, or the elements will not line up.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      adapter = xdrs.xdr_decode_int();
      pair = new RPCPair[xdrs.xdr_decode_int()];

      for (int i = 0; i < pair.length; i++) {
         pair[i] = new RPCPair();
         pair[i].xdr_decode(xdrs);
      }
   }
}
